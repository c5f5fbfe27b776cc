/*
 * A mutable anchor of eight values, all set by the constructor and each with its own getter and
 * setter.
 */
package com.tf.cvcalc.doc;

/** Top-left and bottom-right cells of a shape (0-based) with offsets into them in twips. */
public class CellAnchor {
	/**
	 * The values are stored as given, so the caller must keep the right column at or after the
	 * left one, and the bottom row at or below the top one; an anchor from B2 to D5 has leftColumn
	 * 1, topRow 1, rightColumn 3 and bottomRow 4.
	 */
	private int leftColumn, leftOffset, topRow, topOffset, rightColumn, rightOffset, bottomRow, bottomOffset;

	public CellAnchor(int leftColumn, int leftOffset, int topRow, int topOffset,
			int rightColumn, int rightOffset, int bottomRow, int bottomOffset) {
		this.leftColumn = leftColumn;
		this.leftOffset = leftOffset;
		this.topRow = topRow;
		this.topOffset = topOffset;
		this.rightColumn = rightColumn;
		this.rightOffset = rightOffset;
		this.bottomRow = bottomRow;
		this.bottomOffset = bottomOffset;
	}

	public int getLeftColumn() { return leftColumn; }
	public void setLeftColumn(int v) { leftColumn = v; }
	public int getLeftOffset() { return leftOffset; }
	public void setLeftOffset(int v) { leftOffset = v; }
	public int getTopRow() { return topRow; }
	public void setTopRow(int v) { topRow = v; }
	public int getTopOffset() { return topOffset; }
	public void setTopOffset(int v) { topOffset = v; }
	public int getRightColumn() { return rightColumn; }
	public void setRightColumn(int v) { rightColumn = v; }
	public int getRightOffset() { return rightOffset; }
	public void setRightOffset(int v) { rightOffset = v; }
	public int getBottomRow() { return bottomRow; }
	public void setBottomRow(int v) { bottomRow = v; }
	public int getBottomOffset() { return bottomOffset; }
	public void setBottomOffset(int v) { bottomOffset = v; }
}
