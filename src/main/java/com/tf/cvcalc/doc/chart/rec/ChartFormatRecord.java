package com.tf.cvcalc.doc.chart.rec;

/** Options of a chart group: whether each point gets its own colour. */
public class ChartFormatRecord {
	private boolean varyColors;

	public boolean isVaryColors() { return varyColors; }
}
