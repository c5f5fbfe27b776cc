package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The sheet spans that formula references point at by index. */
public class ExternSheetTable {
	private final List<ExternSheetRange> ranges = new ArrayList<>();

	public ExternSheetRange getRange(int index) {
		return ranges.get(index);
	}

	public int size() {
		return ranges.size();
	}

	/** Index of the entry {bookIndex, firstSheet, lastSheet}, added when absent. */
	public int getIndex(int bookIndex, int firstSheet, int lastSheet) {
		for (int i = 0; i < ranges.size(); i++) {
			ExternSheetRange r = ranges.get(i);
			if (r.getBookIndex() == bookIndex && r.getFirstSheet() == firstSheet && r.getLastSheet() == lastSheet) {
				return i;
			}
		}
		ranges.add(new ExternSheetRange(bookIndex, firstSheet, lastSheet));
		return ranges.size() - 1;
	}
}
