package com.tf.cvcalc.doc;

/** A formula that covers a cell range (array or shared formula). */
public abstract class RangeFormula {
	private final CellRange range;
	private final byte[] formula;

	protected RangeFormula(CellRange range, byte[] formula) {
		this.range = range;
		this.formula = formula;
	}

	public CellRange getRange() {
		return range;
	}

	public byte[] getFormula() {
		return formula;
	}

	/** Same as {@link #getFormula()}. */
	public byte[] getFormulaBytes() {
		return formula;
	}
}
