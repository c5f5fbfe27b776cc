package com.tf.cvcalc.doc.chart.rec;

/** FRAME record: frame type (0 plain, 4 shadowed) and whether the frame sizes itself. */
public class FrameFormat {
	private int frameType;
	private boolean autoSize;

	public FrameFormat(int frameType, boolean autoSize) {
		this.frameType = frameType;
		this.autoSize = autoSize;
	}

	public int getFrameType() { return frameType; }
	public boolean isAutoSize() { return autoSize; }
}
