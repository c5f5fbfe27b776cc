package com.tf.cvcalc.doc.chart.rec.charttype;

/** Bubble chart: bubble scale in percent, what the size shows (1 area, 2 width) and whether negative bubbles show. */
public class BubbleChartType extends ChartTypeRecord {
	private int bubbleScale = 100;
	private int sizeRepresents = 1;
	private boolean showNegBubbles;

	public int getBubbleScale() { return bubbleScale; }
	public int getSizeRepresents() { return sizeRepresents; }
	public void setSizeRepresents(int represents) { sizeRepresents = represents; }
	public boolean isShowNegBubbles() { return showNegBubbles; }
	public void setShowNegBubbles(boolean show) { showNegBubbles = show; }
}
