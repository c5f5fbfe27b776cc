/*
 * Writes a Transform as xfrm holding a:off with x and y and a:ext with cx and cy, each number
 * written exactly as stored.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.Transform;

import java.io.Writer;

/** Writes xfrm with its offset and extent in EMU. */
public class TransformWriter extends ElementExporter {
	public TransformWriter(Transform model, String prefix) {
		super("xfrm", model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		Transform t = (Transform) getModel();
		raw(w, "<a:off x=\"" + t.getX() + "\" y=\"" + t.getY() + "\"/><a:ext cx=\"" + t.getWidth() + "\" cy=\""
				+ t.getHeight() + "\"/>");
	}
}
