package com.tf.cvcalc.doc;

/** Active cell and selected ranges of a sheet view. */
public class SheetSelection {
	private int activeRow, activeColumn;
	private CellRange[] ranges = { new CellRange(0, 0, 0, 0) };

	public int getActiveRow() { return activeRow; }
	public int getActiveColumn() { return activeColumn; }
	public CellRange[] getRanges() { return ranges; }
}
