package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaParser;

/** Parses formulas as xlsx files write them: no "=", English function names, "," separators. */
public class XlsxFormulaParser extends FormulaParser {
	public XlsxFormulaParser(Workbook book) {
		super(book);
	}
}
