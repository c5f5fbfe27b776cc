package com.tf.cvcalc.base.util;

/** Inclusive first and last column holding cells in a row; start &gt; end when the row is empty. */
public class ColumnSpan {
	private final int start;
	private final int end;

	public ColumnSpan(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
