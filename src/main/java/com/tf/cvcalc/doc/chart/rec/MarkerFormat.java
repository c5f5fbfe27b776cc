package com.tf.cvcalc.doc.chart.rec;

/** A data marker: type (0 none, 1 square, 2 diamond, 3 triangle, 4 x, 5 star, 6 short bar, 7 long bar, 8 circle, 9 plus), colours (palette indexes), size in points. */
public class MarkerFormat {
	private int type;
	private int foregroundColor;
	private int backgroundColor;
	private int size = 5;
	private boolean automatic;

	public MarkerFormat(int type, int foregroundColor, int backgroundColor) {
		this.type = type;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	public int getType() { return type; }
	public int getForegroundColor() { return foregroundColor; }
	public int getBackgroundColor() { return backgroundColor; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	/** True when the program's default marker is meant. */
	public boolean isAutomatic() { return automatic; }
	public void setAutomatic(boolean automatic) { this.automatic = automatic; }
}
