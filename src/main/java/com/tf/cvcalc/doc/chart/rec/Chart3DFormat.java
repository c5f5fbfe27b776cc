package com.tf.cvcalc.doc.chart.rec;

/** 3-D view of an axis group: gap depth in percent and clustered or standard columns. */
public class Chart3DFormat {
	private short gapDepth = 150;
	private boolean clustered;

	public short getGapDepth() { return gapDepth; }
	public boolean isClustered() { return clustered; }
}
