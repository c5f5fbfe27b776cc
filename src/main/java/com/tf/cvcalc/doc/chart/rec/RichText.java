package com.tf.cvcalc.doc.chart.rec;

/** The text of a chart title or label. */
public class RichText {
	private String text;

	public RichText(String text) {
		this.text = text;
	}

	public String getText() { return text; }
}
