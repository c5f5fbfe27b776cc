package com.tf.common.openxml.exceptions;

/** A package or part that cannot be written as Open XML. */
public class OpenXmlException extends Exception {
	public OpenXmlException(String message) {
		super(message);
	}

	public OpenXmlException(String message, Throwable cause) {
		super(message, cause);
	}
}
