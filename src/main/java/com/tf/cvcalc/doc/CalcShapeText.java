package com.tf.cvcalc.doc;

import com.tf.drawing.ShapeText;

/** Shape text with a horizontal alignment: 1 left, 2 center, 3 right, 4 justify, 7 distributed. */
public class CalcShapeText extends ShapeText {
	private int horizontalAlignment;

	public CalcShapeText(String text, int horizontalAlignment) {
		super(text);
		this.horizontalAlignment = horizontalAlignment;
	}

	public int getHorizontalAlignment() { return horizontalAlignment; }
}
