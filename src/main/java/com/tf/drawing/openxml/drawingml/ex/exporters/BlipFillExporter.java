package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;

import java.io.Writer;

/** Writes blipFill: the blip, the source crop, then the fill mode. */
public class BlipFillExporter extends ElementExporter {
	public BlipFillExporter(String tag, BlipFill model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		// dpi and rotWithShape are omitted when null.
		writeAttribute(w, "dpi", ((BlipFill) getModel()).getDpi());
		writeAttribute(w, "rotWithShape", ((BlipFill) getModel()).getRotateWithShape());
	}

	@Override
	protected void writeContent(Writer w) {
		writeChildren(w);
	}

	/**
	 * Child order is fixed. A null blip or fill mode writes nothing, because the base write
	 * returns early on a null model; a subclass can override this to change the children.
	 */
	protected void writeChildren(Writer w) {
		BlipFill f = (BlipFill) getModel();
		new BlipExporter("blip", f.getBlip(), A).write(w);
		new RelativeRectExporter("srcRect", f.getSourceRect(), A).write(w);
		new FillModeExporter(f.getFillMode(), A).write(w);
	}
}
