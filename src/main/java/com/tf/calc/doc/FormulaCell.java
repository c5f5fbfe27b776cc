package com.tf.calc.doc;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.Cell;

/**
 * A formula cell with its cached result. The long form is the BIFF result: a double's raw bits, or
 * with the top 16 bits 0xFFFF a type in the low byte (1 boolean, 2 error, 0/3 string) and the value
 * in bits 16-23.
 */
public class FormulaCell extends Cell {
	private final byte[] formula;
	private final byte options;

	public FormulaCell(Sheet sheet, int row, int column, byte[] formula, long cached, byte options, int styleIndex) {
		super(sheet, row, column, typeOf(cached), valueOf(cached), styleIndex);
		this.formula = formula;
		this.options = options;
	}

	/** A formula whose cached result is text. */
	public FormulaCell(Sheet sheet, int row, int column, byte[] formula, String cached, byte options, int styleIndex) {
		super(sheet, row, column, STRING, cached, styleIndex);
		this.formula = formula;
		this.options = options;
	}

	private static int typeOf(long r) {
		if ((r >>> 48) != 0xFFFF) {
			return NUMBER;
		}
		switch ((int) (r & 0xFF)) {
		case 1: return BOOLEAN;
		case 2: return ERROR;
		default: return STRING;
		}
	}

	private static Object valueOf(long r) {
		int v = (int) ((r >> 16) & 0xFF);
		switch (typeOf(r)) {
		case NUMBER: return Double.longBitsToDouble(r);
		case BOOLEAN: return Integer.valueOf(v != 0 ? 1 : 0);
		case ERROR: return Byte.valueOf((byte) v);
		default: return "";
		}
	}

	@Override
	public boolean isFormula() {
		return true;
	}

	public byte[] getFormula() {
		return formula;
	}

	/** Same as {@link #getFormula()}. */
	public byte[] getFormulaBytes() {
		return formula;
	}

	/** The always-calculate flag (options bit 0x01). */
	public boolean isAlwaysCalculate() {
		return (options & 0x01) != 0;
	}
}
