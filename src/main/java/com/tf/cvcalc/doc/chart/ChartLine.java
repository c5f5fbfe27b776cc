package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.LineFormat;

/** Gridlines, drop lines, series lines or hi-low lines, drawn with one line format (null for none). */
public class ChartLine {
	private final LineFormat lineFormat;

	public ChartLine(LineFormat lineFormat) {
		this.lineFormat = lineFormat;
	}

	public LineFormat getLineFormat() { return lineFormat; }
}
