package com.tf.cvcalc.doc.chart.rec;

/** FRAME record: frame type (0 plain, 4 shadowed). */
public class FrameFormat {
	private int frameType;

	public FrameFormat(int frameType) {
		this.frameType = frameType;
	}

	public int getFrameType() { return frameType; }
}
