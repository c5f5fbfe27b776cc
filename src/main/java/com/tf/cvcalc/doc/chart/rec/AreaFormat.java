package com.tf.cvcalc.doc.chart.rec;

/** A fill: foreground and background colours (palette indexes) and pattern (0 none, 1 solid, 2 and up hatch patterns). */
public class AreaFormat {
	private int foregroundColor;
	private int backgroundColor;
	private short pattern;
	private boolean automatic;

	public AreaFormat() {
	}

	public AreaFormat(int foregroundColor, int backgroundColor, short pattern) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.pattern = pattern;
	}

	public int getForegroundColor() { return foregroundColor; }
	public int getBackgroundColor() { return backgroundColor; }
	public short getPattern() { return pattern; }
	public void setPattern(short pattern) { this.pattern = pattern; }
	/** True when the program's default fill is meant. */
	public boolean isAutomatic() { return automatic; }
	public void setAutomatic(boolean automatic) { this.automatic = automatic; }
}
