package com.tf.cvcalc.doc.chart.rec;

/** Tick marks (0 none, 1 inside, 2 outside, 3 cross) and label position (0 none, 1 low, 2 high, 3 next to axis) of an axis. */
public class Tick {
	private int majorTickMark = 2;
	private int minorTickMark;
	private int labelPosition = 3;

	public int getMajorTickMark() { return majorTickMark; }
	public int getMinorTickMark() { return minorTickMark; }
	public int getLabelPosition() { return labelPosition; }
}
