package com.tf.cvcalc.base.formula;

/** Converts between BIFF error codes and their texts. */
public final class FormulaCodec {
	private static final byte[] CODES = {0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A};
	private static final String[] TEXTS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};

	private FormulaCodec() {
	}

	/** The code of an error text; unknown text gives #N/A (0x2A). */
	public static byte getErrorCode(String text) {
		for (int i = 0; i < TEXTS.length; i++) {
			if (TEXTS[i].equals(text)) {
				return CODES[i];
			}
		}
		return 0x2A;
	}

	/** The text of an error code; an unknown code gives "#N/A". */
	public static String getErrorText(byte code) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i] == code) {
				return TEXTS[i];
			}
		}
		return "#N/A";
	}
}
