package com.tf.cvcalc.ctrl.filter.xlsx.exception;

/** An xlsx package that cannot be read. */
public class XlsxException extends Exception {
	public XlsxException(String message) {
		super(message);
	}

	public XlsxException(String message, Throwable cause) {
		super(message, cause);
	}
}
