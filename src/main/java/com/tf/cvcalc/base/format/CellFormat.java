/*
 * Holds one number format code, fixed when the object is created.
 */
package com.tf.cvcalc.base.format;

/** A number format. */
public class CellFormat {
	private final String formatCode;

	public CellFormat(String formatCode) {
		this.formatCode = formatCode;
	}

	public String getFormatCode() {
		return formatCode;
	}
}
