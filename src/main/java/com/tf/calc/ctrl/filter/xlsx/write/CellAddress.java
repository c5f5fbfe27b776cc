package com.tf.calc.ctrl.filter.xlsx.write;

/** A1-style cell references. */
public final class CellAddress {
	private CellAddress() {
	}

	/** The reference of a 0-based row and column, e.g. (0, 27) gives "AB1". */
	public static String format(int row, int column) {
		StringBuilder sb = new StringBuilder();
		for (int c = column + 1; c > 0; c = (c - 1) / 26) {
			sb.insert(0, (char) ('A' + (c - 1) % 26));
		}
		return sb.append(row + 1).toString();
	}
}
