package com.tf.cvcalc.doc.chart.rec;

/** Borders, outline and legend keys of a chart's data table. */
public class DataTableOptions {
	private boolean horizontalBorder = true;
	private boolean verticalBorder = true;
	private boolean outline = true;
	private boolean keys;

	public boolean hasHorizontalBorder() { return horizontalBorder; }
	public void setHorizontalBorder(boolean on) { horizontalBorder = on; }
	public boolean hasVerticalBorder() { return verticalBorder; }
	public void setVerticalBorder(boolean on) { verticalBorder = on; }
	public boolean hasOutline() { return outline; }
	public void setOutline(boolean on) { outline = on; }
	public boolean showsKeys() { return keys; }
	public void setShowKeys(boolean on) { keys = on; }
}
