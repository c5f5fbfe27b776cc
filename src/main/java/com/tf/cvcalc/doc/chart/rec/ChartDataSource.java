package com.tf.cvcalc.doc.chart.rec;

/** Where a series takes its names, values or sizes from: a reference such as "Sheet1!$B$2:$B$5", or null for none. */
public class ChartDataSource {
	private String reference;

	public ChartDataSource(String reference) {
		this.reference = reference;
	}

	public String getReference() { return reference; }
}
