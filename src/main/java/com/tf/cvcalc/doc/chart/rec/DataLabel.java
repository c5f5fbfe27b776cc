/*
 * Holds five independent flags for a data label's content; with no constructor arguments or
 * setters, each flag stays false from creation.
 */
package com.tf.cvcalc.doc.chart.rec;

/** What a data label shows. */
public class DataLabel {
	private boolean showValue;
	private boolean showPercent;
	private boolean showCategoryName;
	private boolean showSeriesName;
	private boolean showLegendKey;

	public boolean isShowValue() { return showValue; }
	public boolean isShowPercent() { return showPercent; }
	public boolean isShowCategoryName() { return showCategoryName; }
	public boolean isShowSeriesName() { return showSeriesName; }
	public boolean isShowLegendKey() { return showLegendKey; }
}
