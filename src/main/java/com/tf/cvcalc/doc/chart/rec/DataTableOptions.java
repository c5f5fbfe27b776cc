package com.tf.cvcalc.doc.chart.rec;

/** Borders, outline and legend keys of a chart's data table. */
public class DataTableOptions {
	private boolean horizontalBorder = true;
	private boolean verticalBorder = true;
	private boolean outline = true;
	private boolean keys;

	public boolean hasHorizontalBorder() { return horizontalBorder; }
	public boolean hasVerticalBorder() { return verticalBorder; }
	public boolean hasOutline() { return outline; }
	public boolean showsKeys() { return keys; }
}
