package com.tf.drawing.openxml.drawingml.ex.model.objects;

import java.util.ArrayList;
import java.util.List;

/** The objects of one drawing part in z-order (NonVisualProperties; ShapeElements for those with content). */
public class DrawingModel {
	private final List<NonVisualProperties> shapes = new ArrayList<>();

	public List<NonVisualProperties> getShapes() {
		return shapes;
	}

	public void addShape(NonVisualProperties shape) {
		shapes.add(shape);
	}
}
