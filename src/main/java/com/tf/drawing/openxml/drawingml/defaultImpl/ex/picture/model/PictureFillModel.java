/*
 * A drawing element carrying one BlipFill, which is null until setBlipFill is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.DrawingElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;

/** A container filled with a picture. */
public class PictureFillModel implements DrawingElement {
	private BlipFill blipFill;

	public void setBlipFill(BlipFill v) {
		blipFill = v;
	}
}
