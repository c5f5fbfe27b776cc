package com.tf.common.openxml.exceptions;

/** A value that breaks the format rules of an Open XML type. */
public class OpenXmlFormatException extends OpenXmlException {
	public OpenXmlFormatException(String message) {
		super(message);
	}

	public OpenXmlFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
