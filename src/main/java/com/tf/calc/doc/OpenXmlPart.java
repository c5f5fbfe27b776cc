package com.tf.calc.doc;

import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.CellRange;

/** An array formula as read from an xlsx sheet. */
public class OpenXmlPart extends ArrayFormula {
	public OpenXmlPart(int sheetIndex, CellRange range, byte[] formula, byte options) {
		super(sheetIndex, range, formula, options);
	}
}
