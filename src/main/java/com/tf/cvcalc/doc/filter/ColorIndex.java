package com.tf.cvcalc.doc.filter;

/** Converts model palette indexes to xlsx indexed colours (model + 8; 56 becomes 64, automatic). */
public final class ColorIndex {
	private ColorIndex() {
	}

	public static int toIndexed(int paletteIndex) {
		return paletteIndex + 8;
	}

	public static int toIndexedValue(int paletteIndex) {
		return toIndexed(paletteIndex);
	}
}
