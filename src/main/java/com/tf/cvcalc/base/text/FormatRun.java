package com.tf.cvcalc.base.text;

/** A font run of a rich string, starting at a character index. */
public class FormatRun {
	private final short start;
	private final int end;
	private final short fontIndex;

	public FormatRun(short start, int end, short fontIndex) {
		this.start = start;
		this.end = end;
		this.fontIndex = fontIndex;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public short getFontIndex() {
		return fontIndex;
	}
}
