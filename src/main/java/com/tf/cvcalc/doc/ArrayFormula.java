package com.tf.cvcalc.doc;

/** An array formula: the body of a range whose cells hold only the array marker. */
public class ArrayFormula extends RangeFormula {
	private final int sheetIndex;
	private final byte options;

	public ArrayFormula(int sheetIndex, CellRange range, byte[] formula, byte options) {
		super(range, formula);
		this.sheetIndex = sheetIndex;
		this.options = options;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}

	public byte getOptions() {
		return options;
	}
}
