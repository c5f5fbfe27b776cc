package com.tf.cvcalc.doc;

/** A cell, area, whole-column or whole-row reference of a formula; coordinates are 0-based and absolute. */
public class ReferenceToken {
	public static final int ROW1_RELATIVE = 0x01, COL1_RELATIVE = 0x02, ROW2_RELATIVE = 0x04, COL2_RELATIVE = 0x08;
	public static final int AREA = 0x10, DELETED = 0x20, WHOLE_COLUMNS = 0x40, WHOLE_ROWS = 0x80;
	private final int externSheet, firstRow, firstColumn, lastRow, lastColumn, flags;

	/** externSheet is an index into the book's ExternSheetTable, or -1 for no sheet prefix. */
	public ReferenceToken(int externSheet, int firstRow, int firstColumn, int lastRow, int lastColumn, int flags) {
		this.externSheet = externSheet;
		this.firstRow = firstRow;
		this.firstColumn = firstColumn;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
		this.flags = flags;
	}

	public int getExternSheetIndex() {
		return externSheet;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getLastRow() {
		return lastRow;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public int getFlags() {
		return flags;
	}

	public boolean has(int flag) {
		return (flags & flag) != 0;
	}
}
