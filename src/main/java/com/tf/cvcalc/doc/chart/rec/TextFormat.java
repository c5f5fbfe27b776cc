package com.tf.cvcalc.doc.chart.rec;

/** Text formatting of a chart text: the index of its font in the book's font table. */
public class TextFormat {
	private int fontIndex;

	public TextFormat(int fontIndex) {
		this.fontIndex = fontIndex;
	}

	public int getFontIndex() { return fontIndex; }
}
