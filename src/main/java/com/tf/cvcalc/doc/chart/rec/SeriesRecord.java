package com.tf.cvcalc.doc.chart.rec;

/** Point counts of a series: categories and bubble sizes. */
public class SeriesRecord {
	private int categoryCount;
	private short bubbleSizeCount;

	public int getCategoryCount() { return categoryCount; }
	public short getBubbleSizeCount() { return bubbleSizeCount; }
}
