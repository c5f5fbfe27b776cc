package com.tf.cvcalc.doc.chart.rec.charttype;

/** The type record of a chart group; its class names the chart family, and the base holds the stacking flags. */
public abstract class ChartTypeRecord {
	private boolean stacked;
	private boolean percentStacked;

	public boolean isStacked() { return stacked; }
	public void setStacked(boolean stacked) { this.stacked = stacked; }
	/** Stacked to 100 %; meaningful together with isStacked(). */
	public boolean isPercentStacked() { return percentStacked; }
}
