package com.tf.cvcalc.doc;

/** A shared formula: the master's bytes and the range of its dependents. */
public class SharedFormula extends RangeFormula {
	public SharedFormula(CellRange range, byte[] formula) {
		super(range, formula);
	}
}
