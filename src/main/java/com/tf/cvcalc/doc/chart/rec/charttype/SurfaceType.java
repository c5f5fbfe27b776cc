package com.tf.cvcalc.doc.chart.rec.charttype;

/** Surface chart: filled surface, or wireframe when not filled. */
public class SurfaceType extends ChartTypeRecord {
	private boolean fillSurface = true;

	public boolean isFillSurface() { return fillSurface; }
}
