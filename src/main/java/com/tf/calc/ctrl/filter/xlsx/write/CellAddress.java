package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeFormatter;
import com.tf.cvcalc.doc.ReferenceStyle;

/** A1-style cell references. */
public final class CellAddress {
	private CellAddress() {
	}

	/** The reference of a 0-based row and column, e.g. (0, 27) gives "AB1". */
	public static String format(int row, int column) {
		return RangeFormatter.format(ReferenceStyle.DEFAULT, new CellRange(row, column, row, column), false, 0, 0, true);
	}
}
