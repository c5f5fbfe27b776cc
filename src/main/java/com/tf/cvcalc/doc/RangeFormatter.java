/*
 * Turns cell ranges and ReferenceToken objects into A1 text; both public methods build on helpers
 * that turn 0-based indexes into column letters and 1-based row numbers, prefixing '$' to each
 * absolute part.
 */
package com.tf.cvcalc.doc;

/** Formats ranges and reference tokens as A1 text. */
public final class RangeFormatter {
	private RangeFormatter() {
	}

	/** "A1:B2" without '$'; one cell gives "A1" when collapse is set. Negative indexes count as 0. */
	public static String format(ReferenceStyle style, CellRange range, boolean r1c1, int baseRow, int baseCol,
			boolean collapse) {
		String first = cell(range.getFirstRow(), range.getFirstColumn(), true, true);
		if (collapse && range.getFirstRow() == range.getLastRow() && range.getFirstColumn() == range.getLastColumn()) {
			return first;
		}
		return first + ":" + cell(range.getLastRow(), range.getLastColumn(), true, true);
	}

	/** A ReferenceToken with its '$' flags and no sheet prefix; "#REF!" for a deleted reference or any other object. */
	public static String format(Workbook book, Object token, boolean r1c1, int baseRow, int baseCol, boolean collapse) {
		if (!(token instanceof ReferenceToken ref) || ref.has(ReferenceToken.DELETED)) {
			return "#REF!";
		}
		boolean r1 = ref.has(ReferenceToken.ROW1_RELATIVE), c1 = ref.has(ReferenceToken.COL1_RELATIVE);
		boolean r2 = ref.has(ReferenceToken.ROW2_RELATIVE), c2 = ref.has(ReferenceToken.COL2_RELATIVE);
		// The whole-column and whole-row flags are checked before AREA and win over it; e.g.
		// columns 0 to 2 with a relative start and an absolute end give "A:$C".
		if (ref.has(ReferenceToken.WHOLE_COLUMNS)) {
			return column(ref.getFirstColumn(), c1) + ":" + column(ref.getLastColumn(), c2);
		}
		if (ref.has(ReferenceToken.WHOLE_ROWS)) {
			return row(ref.getFirstRow(), r1) + ":" + row(ref.getLastRow(), r2);
		}
		String first = cell(ref.getFirstRow(), ref.getFirstColumn(), r1, c1);
		boolean single = ref.getFirstRow() == ref.getLastRow() && ref.getFirstColumn() == ref.getLastColumn()
				&& r1 == r2 && c1 == c2;
		// A token without AREA prints only its first cell; with collapse set, an area whose two
		// corners match in both position and relative flags also shrinks to one cell.
		if (!ref.has(ReferenceToken.AREA) || collapse && single) {
			return first;
		}
		return first + ":" + cell(ref.getLastRow(), ref.getLastColumn(), r2, c2);
	}

	private static String cell(int r, int c, boolean rowRel, boolean colRel) {
		return column(c, colRel) + row(r, rowRel);
	}

	private static String row(int r, boolean rel) {
		return (rel ? "" : "$") + (Math.max(r, 0) + 1);
	}

	private static String column(int c, boolean rel) {
		StringBuilder s = new StringBuilder();
		// Bijective base 26 on the 1-based column number n; e.g. c=27 gives n=28, (28-1)%26=1
		// gives 'B', then n=(28-1)/26=1 gives 'A' in front, so "AB".
		for (int n = Math.max(c, 0) + 1; n > 0; n = (n - 1) / 26) {
			s.insert(0, (char) ('A' + (n - 1) % 26));
		}
		return (rel ? "" : "$") + s;
	}
}
