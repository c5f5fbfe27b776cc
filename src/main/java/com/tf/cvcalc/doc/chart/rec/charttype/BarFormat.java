package com.tf.cvcalc.doc.chart.rec.charttype;

/** Bar or column chart: horizontal bars, gap width between categories and overlap of bars, both in percent. */
public class BarFormat extends ChartTypeRecord {
	private boolean horizontal;
	private short gapWidth = 150;
	private short overlap;

	public boolean isHorizontal() { return horizontal; }
	public short getGapWidth() { return gapWidth; }
	/** Stored with the opposite sign of the written value (20 is written as -20). */
	public short getOverlap() { return overlap; }
}
