package com.tf.cvcalc.doc.formula;

/** A formula could not be converted or resolved. */
public class FormulaException extends Exception {
	private static final long serialVersionUID = 1L;

	public FormulaException(String message) {
		super(message);
	}

	public FormulaException(String message, Throwable cause) {
		super(message, cause);
	}
}
