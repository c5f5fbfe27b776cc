/*
 * Adds no attribute or content hooks, so ElementExporter alone handles the tag, model and prefix.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.NoFill;

/** Writes an empty noFill element. */
public class NoFillExporter extends ElementExporter {
	public NoFillExporter(String tag, NoFill model, String prefix) {
		super(tag, model, prefix);
	}
}
