package com.tf.cvcalc.doc.chart.rec;

/** 3-D view of an axis group: rotation and elevation in degrees, gap depth in percent, clustered or standard columns. */
public class Chart3DFormat {
	private short rotation = 20;
	private short elevation = 15;
	private short gapDepth = 150;
	private boolean clustered;

	public short getRotation() { return rotation; }
	public void setRotation(short rotation) { this.rotation = rotation; }
	public short getElevation() { return elevation; }
	public void setElevation(short elevation) { this.elevation = elevation; }
	public short getGapDepth() { return gapDepth; }
	public void setGapDepth(short gapDepth) { this.gapDepth = gapDepth; }
	public boolean isClustered() { return clustered; }
	public void setClustered(boolean clustered) { this.clustered = clustered; }
}
