/*
 * Writes the nv*Pr wrapper of a ShapeElement, named from its kind (e.g. nvSpPr, nvPicPr), whose
 * content is cNvPr followed by the kind's cNv*Pr element.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.Writer;

/** Writes the non-visual group (nv*Pr) of a drawing object. */
public class ShapeExporter extends ElementExporter {
	public ShapeExporter(ShapeElement model, String prefix) {
		super("nv" + model.getKind() + "Pr", model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		writeNonVisualProps(w);
	}

	/** cNvPr, then cNv*Pr. */
	protected void writeNonVisualProps(Writer w) {
		ShapeElement e = (ShapeElement) getModel();
		new NonVisualDrawingPropsExporter("cNvPr", e.getNonVisualDrawingProps(), getPrefix()).write(w);
		// The element itself is passed, because getNonVisualShapeProps returns this.
		new NonVisualShapePropsExporter(e.getNonVisualShapeProps(), getPrefix()).write(w);
	}
}
