/*
 * An immutable row of an external book's cached cells.
 */
package com.tf.cvcalc.doc;

import java.util.List;

/** A row of cached cells, one per column from first to last. */
public class CachedRow {
	private final int rowIndex, firstColumn, lastColumn;
	/**
	 * Stores the list it is given rather than a copy, so changes made through the caller's list
	 * show here.
	 */
	private final List<CachedCell> cells;

	public CachedRow(int rowIndex, int firstColumn, int lastColumn, List<CachedCell> cells) {
		this.rowIndex = rowIndex;
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
		this.cells = cells;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public List<CachedCell> getCells() {
		return cells;
	}
}
