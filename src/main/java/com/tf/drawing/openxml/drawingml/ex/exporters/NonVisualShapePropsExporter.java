package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;

import java.io.Writer;

/** Writes the kind's cNv*Pr element: txBox for a text box, the aspect lock for a picture. */
public class NonVisualShapePropsExporter extends ElementExporter {
	public NonVisualShapePropsExporter(NonVisualProperties model, String prefix) {
		super("cNv" + model.getKind() + "Pr", model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "txBox", ((NonVisualProperties) getModel()).isTextBox() ? "1" : null);
	}

	@Override
	protected void writeContent(Writer w) {
		if ("Pic".equals(((NonVisualProperties) getModel()).getKind())) {
			raw(w, "<a:picLocks noChangeAspect=\"1\"/>");
		}
	}
}
