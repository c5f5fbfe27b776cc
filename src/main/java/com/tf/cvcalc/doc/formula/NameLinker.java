package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.FormulaTokens;

import java.util.List;

/** Resolves a name's formula bytes into tokens. */
public class NameLinker {
	/** The FormulaTokens of the bytes (mode and sheets are unused). */
	public Object resolve(int mode, byte[] formula, List<?> sheets) throws FormulaException {
		try {
			return FormulaTokens.decode(formula);
		} catch (IllegalArgumentException e) {
			throw new FormulaException("Malformed formula", e);
		}
	}
}
