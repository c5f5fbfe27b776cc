/*
 * An immutable cached value of one cell of an external book, located by sheet index, row and
 * column.
 */
package com.tf.cvcalc.doc;

/** A cached cell value of an external book; booleans are stored as Integer 1/0. */
public class CachedCell {
	/**
	 * The type codes are distinct powers of two; type holds whichever code the creator passes in.
	 */
	public static final int NUMBER = 1, STRING = 2, BOOLEAN = 4, ERROR = 16;
	private final int sheetIndex, row, column, type;
	private final Object value;

	public CachedCell(int sheetIndex, int row, int column, int type, Object value) {
		this.sheetIndex = sheetIndex;
		this.row = row;
		this.column = column;
		this.type = type;
		this.value = value;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
