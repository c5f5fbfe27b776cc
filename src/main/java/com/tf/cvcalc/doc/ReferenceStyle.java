package com.tf.cvcalc.doc;

/** The notation of cell references; only the A1 style exists. */
public final class ReferenceStyle {
	/** A1 style. */
	public static final ReferenceStyle DEFAULT = new ReferenceStyle();

	private ReferenceStyle() {
	}
}
