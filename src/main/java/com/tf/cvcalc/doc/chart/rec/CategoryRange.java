package com.tf.cvcalc.doc.chart.rec;

/** Scale of a category axis: label and tick-mark skips, crossing between categories, reversed order, crossing at the last category. */
public class CategoryRange {
	private int tickLabelSkip = 1;
	private int tickMarkSkip = 1;
	private boolean betweenCategories = true;
	private boolean reversed;
	private boolean crossAtMax;

	public int getTickLabelSkip() { return tickLabelSkip; }
	public int getTickMarkSkip() { return tickMarkSkip; }
	public boolean isBetweenCategories() { return betweenCategories; }
	public boolean isReversed() { return reversed; }
	public void setReversed(boolean reversed) { this.reversed = reversed; }
	public boolean isCrossAtMax() { return crossAtMax; }
	public void setCrossAtMax(boolean crossAtMax) { this.crossAtMax = crossAtMax; }
}
