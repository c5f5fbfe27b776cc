package com.tf.cvcalc.doc;

import java.util.HashMap;
import java.util.Map;

/** The autofilter of a sheet: its range and one FilterColumn per column of it. */
public class AutoFilter {
	private CellRange range;
	private final Map<Integer, FilterColumn> columns = new HashMap<>();

	public AutoFilter(Sheet sheet, CellRange range) {
		this.range = range;
	}

	public CellRange getRange() { return range; }
	public void setRange(CellRange v) { range = v; }
	public int getColumnCount() { return range.getColumnCount(); }
	/** The column at index (0 = first column of the range); a column without criteria is created empty. */
	public FilterColumn getColumn(int index) { return columns.computeIfAbsent(index, k -> new FilterColumn()); }
	public void setColumn(int index, FilterColumn column) { columns.put(index, column); }
}
