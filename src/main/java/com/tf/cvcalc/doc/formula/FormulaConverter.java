package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.FormulaTokens;
import com.tf.cvcalc.doc.Workbook;

import java.util.List;

/** Converts formula text into formula bytes with its parser. */
public class FormulaConverter {
	private final FormulaParser parser;

	public FormulaConverter(Workbook book, FormulaParser parser, boolean unused) {
		this.parser = parser;
	}

	/** The bytes of a formula; the leading '=' is optional. */
	public byte[] convert(String formula, boolean unused) throws FormulaException {
		String text = formula.startsWith("=") ? formula.substring(1) : formula;
		if (text.isEmpty()) {
			throw new FormulaException("Empty formula");
		}
		int depth = 0;
		boolean quoted = false, named = false;
		for (int i = 0; i < text.length() && depth >= 0; i++) {
			char c = text.charAt(i);
			quoted ^= c == '"' && !named;
			named ^= c == '\'' && !quoted;
			depth += quoted || named ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
		}
		if (depth != 0 || quoted) {
			throw new FormulaException("Unbalanced formula: " + text);
		}
		return FormulaTokens.encode(parser.parse(text));
	}

	/** The bytes of an array formula's body (the same as convert). */
	public byte[] convertArray(String formula, boolean unused) throws FormulaException {
		return convert(formula, unused);
	}

	/** The marker stored in an array's cells, pointing at its anchor. */
	public byte[] createArrayReference(Workbook book, int row, int col) {
		return FormulaTokens.encode(List.of(new FormulaTokens.ArrayReference(row, col)));
	}
}
