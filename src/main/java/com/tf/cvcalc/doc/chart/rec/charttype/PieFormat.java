package com.tf.cvcalc.doc.chart.rec.charttype;

/** Pie chart: angle of the first slice in degrees; a hole size (percent) above 0 makes it a doughnut. */
public class PieFormat extends ChartTypeRecord {
	private int firstSliceAngle;
	private int holeSize;

	public int getFirstSliceAngle() { return firstSliceAngle; }
	public int getHoleSize() { return holeSize; }
	public void setHoleSize(int holeSize) { this.holeSize = holeSize; }
}
