package com.tf.cvcalc.doc.chart.rec;

/** A two-colour gradient fill: start and end colours (palette indexes) and angle in degrees. */
public class GelFrame {
	private int startColor;
	private int endColor;
	private int angle;

	public GelFrame(int startColor, int endColor, int angle) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.angle = angle;
	}

	public int getStartColor() { return startColor; }
	public int getEndColor() { return endColor; }
	public int getAngle() { return angle; }
}
