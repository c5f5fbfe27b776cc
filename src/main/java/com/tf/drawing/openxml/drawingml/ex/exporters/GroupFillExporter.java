/*
 * With no hooks overridden, a non-null model yields a self-closing grpFill element from the base
 * write.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.GroupFill;

/** Writes an empty grpFill element. */
public class GroupFillExporter extends ElementExporter {
	public GroupFillExporter(String tag, GroupFill model, String prefix) {
		super(tag, model, prefix);
	}
}
