/*
 * An immutable range whose parse turns A1-style text into 0-based corners.
 */
package com.tf.cvcalc.doc;

/** A rectangular cell range, 0-based and inclusive. */
public class CellRange implements Cloneable {
	private final int firstRow;
	private final int firstColumn;
	private final int lastRow;
	private final int lastColumn;

	public CellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		this.firstRow = firstRow;
		this.firstColumn = firstCol;
		this.lastRow = lastRow;
		this.lastColumn = lastCol;
	}

	/** Parses "B5:C6" or "F5" ('$' allowed); null on bad text. */
	public static CellRange parse(String text) {
		if (text == null) {
			return null;
		}
		int colon = text.indexOf(':');
		int[] a = parseCell(colon < 0 ? text : text.substring(0, colon));
		int[] b = colon < 0 ? a : parseCell(text.substring(colon + 1));
		if (a == null || b == null) {
			return null;
		}
		// Min and max normalise the corners, so "C6:B5" gives rows 4 to 5 and columns 1 to 2.
		return new CellRange(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
	}

	/**
	 * Returns {row, column}; letters count in base 26, so "AB" gives 1*26+2 = 28, which is column
	 * 27, and "$b$5" gives {4, 1}.
	 */
	private static int[] parseCell(String s) {
		s = s.trim().replace("$", "").toUpperCase();
		int i = 0;
		int col = 0;
		while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
			col = col * 26 + (s.charAt(i++) - 'A' + 1);
		}
		// Rejects text that has no letters, more than three letters, or no digits after the
		// letters.
		if (i == 0 || i > 3 || i == s.length()) {
			return null;
		}
		try {
			int row = Integer.parseInt(s.substring(i));
			// Row 0 or a negative row is rejected, and trailing non-digits fail parseInt.
			return row < 1 ? null : new int[] {row - 1, col - 1};
		} catch (NumberFormatException e) {
			return null;
		}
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

	public int getColumnCount() {
		// The bounds are inclusive, so B to D gives 3.
		return lastColumn - firstColumn + 1;
	}

	public boolean contains(int row, int col) {
		return containsRow(row) && col >= firstColumn && col <= lastColumn;
	}

	public boolean containsRow(int row) {
		return row >= firstRow && row <= lastRow;
	}

	public boolean isFirstCell(int row, int col) {
		return row == firstRow && col == firstColumn;
	}

	@Override
	public Object clone() {
		return new CellRange(firstRow, firstColumn, lastRow, lastColumn);
	}
}
