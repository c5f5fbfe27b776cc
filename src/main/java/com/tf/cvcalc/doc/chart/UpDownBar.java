package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

/** The up or down bars of a line or stock group: fill, border and data label, each may be null. */
public class UpDownBar {
	private final AreaFormat areaFormat;
	private final LineFormat lineFormat;
	private DataLabel dataLabel;

	public UpDownBar(AreaFormat areaFormat, LineFormat lineFormat) {
		this.areaFormat = areaFormat;
		this.lineFormat = lineFormat;
	}

	public AreaFormat getAreaFormat() { return areaFormat; }
	public LineFormat getLineFormat() { return lineFormat; }
	public DataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(DataLabel label) { dataLabel = label; }
}
