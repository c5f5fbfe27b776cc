package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** A linear two-colour gradient ("RRGGBB" colours, angle in 60000ths of a degree). */
public class GradientFill {
	private final String startColor;
	private final String endColor;
	private final int angle;

	public GradientFill(String startColor, String endColor, int angle) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.angle = angle;
	}

	public String getStartColor() {
		return startColor;
	}

	public String getEndColor() {
		return endColor;
	}

	public int getAngle() {
		return angle;
	}
}
