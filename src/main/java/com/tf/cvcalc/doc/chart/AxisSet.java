package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.NumberFormatRecord;

/** Settings shared by an axis group's series: the number format of bubble sizes (null for General). */
public class AxisSet {
	private NumberFormatRecord numberFormatRecord;

	public NumberFormatRecord getNumberFormatRecord() { return numberFormatRecord; }
}
