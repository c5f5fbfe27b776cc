package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.RichText;
import com.tf.cvcalc.doc.chart.rec.TextFormat;

/** A chart text (title, label or text properties): its text, text format and frame, each may be null. */
public class ChartText {
	private RichText text;
	private TextFormat textFormat;
	private FrameFormat frame;

	public ChartText(RichText text) {
		this.text = text;
	}

	public RichText getText() { return text; }
	public void setText(RichText text) { this.text = text; }
	public TextFormat getTextFormat() { return textFormat; }
	public void setTextFormat(TextFormat format) { textFormat = format; }
	public FrameFormat getFrame() { return frame; }
}
