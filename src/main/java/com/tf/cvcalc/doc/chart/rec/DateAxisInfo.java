package com.tf.cvcalc.doc.chart.rec;

/** Whether a category axis shows dates. */
public class DateAxisInfo {
	private boolean dateAxis;

	public DateAxisInfo(boolean dateAxis) {
		this.dateAxis = dateAxis;
	}

	public boolean isDateAxis() { return dateAxis; }
}
