package com.tf.calc.doc;

import com.tf.cvcalc.doc.FormulaTable;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;

/** The sheet as created by a book. */
public class CalcSheet extends Sheet {
	public CalcSheet(Workbook book, String name) {
		super(book, name);
	}

	/** The sheet's array formulas; the same table as getFormulaTable(). */
	public FormulaTable getArrayFormulaTable() {
		return getFormulaTable();
	}
}
