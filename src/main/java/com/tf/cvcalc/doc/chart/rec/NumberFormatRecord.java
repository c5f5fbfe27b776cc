package com.tf.cvcalc.doc.chart.rec;

/** A number format, by its id in the book's format table. */
public class NumberFormatRecord {
	private int formatIndex;

	public NumberFormatRecord(int formatIndex) {
		this.formatIndex = formatIndex;
	}

	public int getFormatIndex() { return formatIndex; }
}
