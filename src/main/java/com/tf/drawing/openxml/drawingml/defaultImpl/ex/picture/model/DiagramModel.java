package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** A diagram node: shape properties plus the preset geometry it is drawn with. */
public class DiagramModel extends ShapeElement {
	private String geometry;

	public void setGeometry(String v) {
		geometry = v;
	}
}
