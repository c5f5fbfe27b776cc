package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.RichText;

/** The title of an axis. */
public class AxisTitle extends ChartText {
	public AxisTitle(RichText text) {
		super(text);
	}
}
