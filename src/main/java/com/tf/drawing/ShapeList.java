/*
 * Keeps shapes in an ArrayList whose insertion order is the z-order; get throws
 * IndexOutOfBoundsException on a bad index.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.List;

/** A list of shapes in z-order. */
public class ShapeList implements IShapeList {
	private final List<Shape> shapes = new ArrayList<>();

	public int size() { return shapes.size(); }
	public Shape get(int index) { return shapes.get(index); }
	public void add(Shape shape) { shapes.add(shape); }
}
