package com.tf.calc.doc;

import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

/** The autofilter the xlsx reader attaches to a sheet. */
public class PartBase extends AutoFilter {
	public PartBase(Sheet sheet, CellRange range) {
		super(sheet, range);
	}
}
