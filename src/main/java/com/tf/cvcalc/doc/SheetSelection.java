package com.tf.cvcalc.doc;

/** Active cell and selected ranges of a sheet view. */
public class SheetSelection {
	private int activeRow, activeColumn;
	private CellRange[] ranges = { new CellRange(0, 0, 0, 0) };

	public int getActiveRow() { return activeRow; }
	public void setActiveRow(int v) { activeRow = v; }
	public int getActiveColumn() { return activeColumn; }
	public void setActiveColumn(int v) { activeColumn = v; }
	public CellRange[] getRanges() { return ranges; }
	public void setRanges(CellRange[] v) { ranges = v; }
}
