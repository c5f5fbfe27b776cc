package com.tf.cvcalc.base.util;

/** Conversions from twips (1/20 point), the model's length unit. */
public final class UnitConverter {
	private UnitConverter() {
	}

	public static double toPoints(int twips) {
		return twips / 20.0;
	}

	public static double toInches(int twips) {
		return twips / 1440.0;
	}

	/** Pixels at 96 dpi. */
	public static int toPixels(int twips) {
		return (int) Math.round(twips / 15.0);
	}
}
