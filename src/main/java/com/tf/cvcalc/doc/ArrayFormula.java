package com.tf.cvcalc.doc;

/** An array formula: the body of a range whose cells hold only the array marker. */
public class ArrayFormula extends RangeFormula {
	private final int sheetIndex;

	public ArrayFormula(int sheetIndex, CellRange range, byte[] formula, byte options) {
		super(range, formula);
		this.sheetIndex = sheetIndex;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}
}
