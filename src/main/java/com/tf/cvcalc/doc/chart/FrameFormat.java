/*
 * Holds the frame of one chart element in model form. The fill and border are set once by the
 * constructor, while the gradient, shadow flag, frame record and auto-size flag start null or
 * false and are filled in afterwards through setters; the getters return the stored values
 * unchanged.
 */
package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.GelFrame;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

/** The frame of a chart area, plot area, text, legend or data table: fill, border, gradient, shadow, frame record. */
public class FrameFormat {
	private final AreaFormat areaFormat;
	private final LineFormat lineFormat;
	private GelFrame gelFrame;
	private boolean shadowed;
	/**
	 * Fully qualified because the record class shares this class's simple name; null until
	 * setFrameFormat is called.
	 */
	private com.tf.cvcalc.doc.chart.rec.FrameFormat frameFormat;
	private boolean autoSize;

	public FrameFormat(AreaFormat areaFormat, LineFormat lineFormat) {
		this.areaFormat = areaFormat;
		this.lineFormat = lineFormat;
	}

	public AreaFormat getAreaFormat() { return areaFormat; }
	public LineFormat getLineFormat() { return lineFormat; }
	public GelFrame getGelFrame() { return gelFrame; }
	public void setGelFrame(GelFrame gelFrame) { this.gelFrame = gelFrame; }
	public boolean isShadowed() { return shadowed; }
	public void setShadowed(boolean shadowed) { this.shadowed = shadowed; }
	public com.tf.cvcalc.doc.chart.rec.FrameFormat getFrameFormat() { return frameFormat; }
	public void setFrameFormat(com.tf.cvcalc.doc.chart.rec.FrameFormat record) { frameFormat = record; }
	public boolean isAutoSize() { return autoSize; }
	public void setAutoSize(boolean autoSize) { this.autoSize = autoSize; }
}
