package com.tf.cvcalc.doc.chart;

/** The legend: position (0 bottom, 1 top right, 2 top, 3 right, 4 left), frame and text properties. */
public class Legend extends FormatGroup {
	private final int position;

	public Legend(int position) {
		this.position = position;
	}

	public int getPosition() { return position; }
}
