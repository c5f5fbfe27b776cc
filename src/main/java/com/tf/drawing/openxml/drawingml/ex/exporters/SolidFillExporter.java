/*
 * Writes a solid fill with no attributes; its only content is the colour string, written through
 * the inherited writeColor.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.SolidFill;

import java.io.Writer;

/** Writes solidFill with its RGB colour. */
public class SolidFillExporter extends ElementExporter {
	public SolidFillExporter(String tag, SolidFill model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		writeColor(w, ((SolidFill) getModel()).getColor());
	}
}
