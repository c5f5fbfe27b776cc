/*
 * Holds the properties of a run of columns; the bounds are final and the width is set only by the
 * constructor.
 */
package com.tf.cvcalc.doc;

/** Properties of a run of columns (0-based, inclusive); width in twips. */
public class ColumnRange {
	private final int firstColumn;
	private final int lastColumn;
	private int width;
	private int styleIndex;
	private boolean hidden;
	/**
	 * bestFit and customWidth have no setters, so in this class they stay false.
	 */
	private boolean bestFit;
	private boolean collapsed;
	private boolean customWidth;
	/**
	 * 0 until setOutlineLevel is called.
	 */
	private int outlineLevel;

	public ColumnRange(int firstColumn, int lastColumn, int width) {
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
		this.width = width;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public int getWidth() {
		return width;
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

	public boolean isBestFit() {
		return bestFit;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public boolean isCustomWidth() {
		return customWidth;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}
}
