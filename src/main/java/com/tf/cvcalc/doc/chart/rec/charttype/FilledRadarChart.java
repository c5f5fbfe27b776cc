package com.tf.cvcalc.doc.chart.rec.charttype;

/** Filled radar chart; hasAxisLabels() tells whether the category labels show. */
public class FilledRadarChart extends ChartTypeRecord {
	private boolean axisLabels = true;

	public boolean hasAxisLabels() { return axisLabels; }
	public void setAxisLabels(boolean on) { axisLabels = on; }
}
