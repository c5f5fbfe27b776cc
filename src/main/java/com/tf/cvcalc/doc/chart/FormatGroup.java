package com.tf.cvcalc.doc.chart;

/** A frame and text properties, shared by legends, data tables and the default text; each may be null. */
public class FormatGroup {
	private FrameFormat frameFormat;
	private ChartText textProperties;

	public FrameFormat getFrameFormat() { return frameFormat; }
	public void setFrameFormat(FrameFormat frameFormat) { this.frameFormat = frameFormat; }
	/** When set, its text format is read as well. */
	public ChartText getTextProperties() { return textProperties; }
	public void setTextProperties(ChartText textProperties) { this.textProperties = textProperties; }
}
