package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** An outline: width in EMU and its fill (NoFill, SolidFill, GradientFill or PatternFill). */
public class Line {
	private final int width;
	private final Object fill;

	public Line(int width, Object fill) {
		this.width = width;
		this.fill = fill;
	}

	public int getWidth() {
		return width;
	}

	public Object getFill() {
		return fill;
	}
}
