package com.tf.cvcalc.doc.chart.rec;

/** A line: colour (palette index), pattern (0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 none) and weight (-1 hairline, 0 thin, 1 medium, 2 wide). */
public class LineFormat {
	private int color;
	private short pattern;
	private short weight;
	private boolean automatic;

	public LineFormat() {
	}

	public LineFormat(int color, short pattern, short weight) {
		this.color = color;
		this.pattern = pattern;
		this.weight = weight;
	}

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public short getPattern() { return pattern; }
	public void setPattern(short pattern) { this.pattern = pattern; }
	public short getWeight() { return weight; }
	/** True when the program's default line is meant. */
	public boolean isAutomatic() { return automatic; }
	public void setAutomatic(boolean automatic) { this.automatic = automatic; }
}
