package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.Transform;

/** A radar drawing: shape properties plus the transform it is placed with. */
public class RadarModel extends ShapeElement {
	private Transform transform;

	public void setTransform(Transform v) {
		transform = v;
	}
}
