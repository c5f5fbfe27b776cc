package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.FormulaTokens;
import com.tf.cvcalc.doc.ReferenceToken;
import com.tf.cvcalc.doc.Workbook;

import java.nio.ByteBuffer;

/** Shifts the references of formula bytes. */
public final class ReferenceShifter {
	private ReferenceShifter() {
	}

	/** Moves relative parts in place by dCol then dRow; a result out of the sheet is flagged deleted (#REF!). */
	public static void offsetReferences(Workbook book, byte[] formula, int baseRow, int baseCol, int dCol, int dRow,
			boolean unused) {
		ByteBuffer buf = ByteBuffer.wrap(formula);
		int p = 0;
		while (p < formula.length) {
			int tag = formula[p];
			if (tag == FormulaTokens.TEXT) {
				p += 3 + buf.getChar(p + 1);
			} else if (tag == FormulaTokens.EXP) {
				p += 9;
			} else if (tag == FormulaTokens.REF) {
				shift(buf, p + 3, formula[p + 19] & 0xFF, dCol, dRow);
				p += FormulaTokens.REF_SIZE;
			} else {
				return;
			}
		}
	}

	/** at = offset of r1 in a REF record; the flags byte follows c2. */
	private static void shift(ByteBuffer buf, int at, int flags, int dCol, int dRow) {
		if ((flags & ReferenceToken.DELETED) != 0) {
			return;
		}
		int[] v = {buf.getInt(at), buf.getInt(at + 4), buf.getInt(at + 8), buf.getInt(at + 12)};
		int[] rel = {ReferenceToken.ROW1_RELATIVE, ReferenceToken.COL1_RELATIVE, ReferenceToken.ROW2_RELATIVE,
				ReferenceToken.COL2_RELATIVE};
		boolean out = false;
		for (int i = 0; i < 4; i++) {
			boolean isColumn = (i & 1) == 1;
			if ((flags & rel[i]) != 0) {
				v[i] += isColumn ? dCol : dRow;
			}
			out |= v[i] < 0 || v[i] > (isColumn ? FormulaParser.MAX_COLUMN : FormulaParser.MAX_ROW);
		}
		if (out) {
			buf.put(at + 16, (byte) (flags | ReferenceToken.DELETED));
			return;
		}
		for (int i = 0; i < 4; i++) {
			buf.putInt(at + 4 * i, v[i]);
		}
	}
}
