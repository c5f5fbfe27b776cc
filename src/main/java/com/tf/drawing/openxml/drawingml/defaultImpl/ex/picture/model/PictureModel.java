package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.PictureElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** A parsed picture (pic): its blip fill and shape properties. */
public class PictureModel extends ShapeElement implements PictureElement {
	public PictureModel() {
		setKind("Pic");
	}
}
