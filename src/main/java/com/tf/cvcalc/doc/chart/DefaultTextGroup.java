package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.TextFormat;

/** The chart's default text: the font all chart texts start from. */
public class DefaultTextGroup extends FormatGroup {
	public DefaultTextGroup(TextFormat textFormat) {
		ChartText text = new ChartText(null);
		text.setTextFormat(textFormat);
		setTextProperties(text);
	}
}
