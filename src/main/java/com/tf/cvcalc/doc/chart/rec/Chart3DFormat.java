package com.tf.cvcalc.doc.chart.rec;

/** 3-D view of an axis group: gap depth in percent and clustered or standard columns. */
public class Chart3DFormat {
	private short gapDepth = 150;
	private boolean clustered;

	public short getGapDepth() { return gapDepth; }
	public void setGapDepth(short gapDepth) { this.gapDepth = gapDepth; }
	public boolean isClustered() { return clustered; }
	public void setClustered(boolean clustered) { this.clustered = clustered; }
}
