package com.tf.cvcalc.doc.chart.rec;

/** A data marker: type (0 none, 1 square, 2 diamond, 3 triangle, 4 x, 5 star, 6 short bar, 7 long bar, 8 circle, 9 plus) and size in points. */
public class MarkerFormat {
	private int type;
	private int size = 5;
	private boolean automatic;

	public MarkerFormat(int type) {
		this.type = type;
	}

	public int getType() { return type; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	/** True when the program's default marker is meant. */
	public boolean isAutomatic() { return automatic; }
	public void setAutomatic(boolean automatic) { this.automatic = automatic; }
}
