package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/** The book's fonts, by index. */
public class FontTable {
	private final List<FontFormat> fonts = new ArrayList<>();

	/** Appends a font and returns its index. */
	public int add(FontFormat font) {
		fonts.add(font);
		return fonts.size() - 1;
	}

	/** @throws ArrayIndexOutOfBoundsException for an index out of range */
	public FontFormat getFont(int index) {
		if (index < 0 || index >= fonts.size()) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return fonts.get(index);
	}

	public int size() {
		return fonts.size();
	}

	public void clear() {
		fonts.clear();
	}
}
