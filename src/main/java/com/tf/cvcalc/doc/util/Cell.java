package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;

/**
 * A cell. Values: number a Double, boolean an Integer 1/0, error a Byte code, label the shared
 * string index (an Integer; getValue gives its text), blank null.
 */
public class Cell {
	public static final int BLANK = 0;
	public static final int NUMBER = 1;
	public static final int STRING = 2;
	public static final int BOOLEAN = 3;
	public static final int ERROR = 4;

	private final Sheet sheet;
	private final int row;
	private final int column;
	private final int type;
	private final Object value;
	private final int styleIndex;

	public Cell(Sheet sheet, int row, int column, int type, Object value, int styleIndex) {
		this.sheet = sheet;
		this.row = row;
		this.column = column;
		this.type = type;
		this.value = value;
		this.styleIndex = styleIndex;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getSheetIndex() {
		return sheet.getSheetIndex();
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	/** A blank cell without a style. */
	public boolean isEmpty() {
		return type == BLANK && styleIndex == 0;
	}

	public boolean isFormula() {
		return false;
	}

	public boolean isString() {
		return type == STRING;
	}

	public boolean isBoolean() {
		return type == BOOLEAN;
	}

	public boolean isError() {
		return type == ERROR;
	}

	/** Shared string index of a label, else -1. */
	public int getStringIndex() {
		return value instanceof Integer && type == STRING ? (Integer) value : -1;
	}

	public byte getErrorCode() {
		return type == ERROR ? (Byte) value : 0;
	}

	/** The value; a label gives its shared string text. */
	public Object getValue(Workbook book) {
		if (type == STRING && value instanceof Integer) {
			return book.getStringTable().get((Integer) value).getText();
		}
		return value;
	}
}
