package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** Column ranges of a sheet; widths in twips, char width = width of '0' in the default font. */
public class ColumnModel {
	private final List<ColumnRange> ranges = new ArrayList<>();
	private int charWidth = 105;

	public int getRangeCount() {
		return ranges.size();
	}

	/** Lowest column of all ranges (0 with none). */
	public int getFirstColumn() {
		int first = Integer.MAX_VALUE;
		for (ColumnRange r : ranges) {
			first = Math.min(first, r.getFirstColumn());
		}
		return ranges.isEmpty() ? 0 : first;
	}

	/** Highest column of all ranges (-1 with none). */
	public int getLastColumn() {
		int last = -1;
		for (ColumnRange r : ranges) {
			last = Math.max(last, r.getLastColumn());
		}
		return last;
	}

	/** The range containing the column, or null. */
	public ColumnRange getRange(int col) {
		for (ColumnRange r : ranges) {
			if (col >= r.getFirstColumn() && col <= r.getLastColumn()) {
				return r;
			}
		}
		return null;
	}

	public int getCharWidth() {
		return charWidth;
	}

}
