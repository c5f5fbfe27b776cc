package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** A solid colour fill; the colour is "RRGGBB". */
public class SolidFill {
	private final String color;

	public SolidFill(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}
}
