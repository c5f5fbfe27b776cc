package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The merged ranges of a sheet. */
public class MergedCells {
	private final List<CellRange> ranges = new ArrayList<>();

	public void add(CellRange range) {
		ranges.add(range);
	}

	public int size() {
		return ranges.size();
	}

	public CellRange get(int index) {
		return ranges.get(index);
	}

	/** The merged range containing the cell, or null. */
	public CellRange find(int row, int col) {
		for (CellRange r : ranges) {
			if (r.contains(row, col)) {
				return r;
			}
		}
		return null;
	}
}
