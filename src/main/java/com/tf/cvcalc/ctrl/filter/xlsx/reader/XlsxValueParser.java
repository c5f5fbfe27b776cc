package com.tf.cvcalc.ctrl.filter.xlsx.reader;

/** Parses xlsx attribute and cell values. */
public class XlsxValueParser {
	/** "1" or "true" is true. */
	public static boolean parseBoolean(String s) {
		return "1".equals(s) || "true".equals(s);
	}
}
