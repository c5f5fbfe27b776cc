package com.tf.drawing;

/** The shapes of a sheet in z-order. */
public interface IShapeList {
	int size();

	Shape get(int index);

	void add(Shape shape);
}
