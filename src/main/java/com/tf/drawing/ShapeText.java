package com.tf.drawing;

/** The plain text of a shape. */
public class ShapeText {
	private String text;

	public ShapeText(String text) { this.text = text; }

	public String getText() { return text; }
	public void setText(String v) { text = v; }
}
