package com.tf.cvcalc.doc.chart.rec;

/** What a data label shows. */
public class DataLabel {
	private boolean showValue;
	private boolean showPercent;
	private boolean showCategoryName;
	private boolean showSeriesName;
	private boolean showLegendKey;

	public boolean isShowValue() { return showValue; }
	public void setShowValue(boolean show) { showValue = show; }
	public boolean isShowPercent() { return showPercent; }
	public void setShowPercent(boolean show) { showPercent = show; }
	public boolean isShowCategoryName() { return showCategoryName; }
	public void setShowCategoryName(boolean show) { showCategoryName = show; }
	public boolean isShowSeriesName() { return showSeriesName; }
	public void setShowSeriesName(boolean show) { showSeriesName = show; }
	public boolean isShowLegendKey() { return showLegendKey; }
	public void setShowLegendKey(boolean show) { showLegendKey = show; }
}
