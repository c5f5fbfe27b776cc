/*
 * Holds a position and size as four longs that are set once in the constructor and afterwards only
 * read through getters.
 */
package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** Position and size of a shape in EMU. */
public class Transform {
	private final long x, y, width, height;

	public Transform(long x, long y, long width, long height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public long getWidth() {
		return width;
	}

	public long getHeight() {
		return height;
	}
}
