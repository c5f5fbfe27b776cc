package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.LineFormat;

/** The line of an axis and whether it shows; the line format is never null. */
public class AxisLine {
	private final boolean visible;
	private final LineFormat lineFormat;

	public AxisLine(boolean visible, LineFormat lineFormat) {
		this.visible = visible;
		this.lineFormat = lineFormat;
	}

	public boolean isVisible() { return visible; }
	public LineFormat getLineFormat() { return lineFormat; }
}
