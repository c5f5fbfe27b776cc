package com.tf.cvcalc.doc.chart.rec.charttype;

/** Radar chart (lines); hasAxisLabels() tells whether the category labels show. */
public class RadarChart extends ChartTypeRecord {
	private boolean axisLabels = true;

	public boolean hasAxisLabels() { return axisLabels; }
	public void setAxisLabels(boolean on) { axisLabels = on; }
}
