package com.tf.cvcalc.doc;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

/** Walks a sheet's rows in ascending order. */
public class RowIterator {
	private final Iterator<Map.Entry<Integer, RowData>> rows;
	private int rowIndex = -1;

	public RowIterator(SortedMap<Integer, RowData> rows) {
		this.rows = rows.entrySet().iterator();
	}

	public boolean hasNext() {
		return rows.hasNext();
	}

	public RowData next() {
		Map.Entry<Integer, RowData> e = rows.next();
		rowIndex = e.getKey();
		return e.getValue();
	}

	/** 0-based index of the row last returned by next(). */
	public int getRowIndex() {
		return rowIndex;
	}
}
