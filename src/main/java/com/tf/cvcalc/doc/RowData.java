package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.util.ColumnSpan;
import com.tf.cvcalc.doc.util.Cell;

import java.util.TreeMap;

/** A row: its cells by column and its properties (height in twips). */
public class RowData {
	private final TreeMap<Integer, Cell> cells = new TreeMap<>();
	private int height = Sheet.DEFAULT_ROW_HEIGHT;
	private int styleIndex;
	private boolean hidden;
	private boolean collapsed;
	private int outlineLevel;

	/** The cell at the column, or null. */
	public Cell getCell(int col) {
		return cells.get(col);
	}

	/** Stores or replaces the cell at its column. */
	public void setCell(Cell cell) {
		cells.put(cell.getColumn(), cell);
	}

	public int getCellCount() {
		return cells.size();
	}

	/** First and last column with a cell; (0, -1) when the row is empty. */
	public ColumnSpan getColumnSpan() {
		return cells.isEmpty() ? new ColumnSpan(0, -1) : new ColumnSpan(cells.firstKey(), cells.lastKey());
	}

	public int getHeight() {
		return height;
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}
}
