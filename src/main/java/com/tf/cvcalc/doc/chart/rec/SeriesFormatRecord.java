/*
 * Keeps two flags, smoothed line and 3-D bubbles, fixed by the constructor; no setter changes them
 * afterwards.
 */
package com.tf.cvcalc.doc.chart.rec;

/** Series flags: smoothed line and 3-D bubbles. */
public class SeriesFormatRecord {
	private boolean smooth;
	private boolean bubble3D;

	public SeriesFormatRecord(boolean smooth, boolean bubble3D) {
		this.smooth = smooth;
		this.bubble3D = bubble3D;
	}

	public boolean isSmooth() { return smooth; }
	public boolean isBubble3D() { return bubble3D; }
}
