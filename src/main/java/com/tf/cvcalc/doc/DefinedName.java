/*
 * A named formula whose name and scope are fixed, and whose formula bytes and hidden flag can
 * change.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.util.ListItem;

/** A defined name: its name (built-in names without "_xlnm."), scope (-1 = book) and formula bytes. */
public class DefinedName implements ListItem {
	private final String name;
	private final int sheetIndex;
	private byte[] formula;
	private boolean hidden;

	public DefinedName(String name, int sheetIndex, byte[] formula) {
		this.name = name;
		this.sheetIndex = sheetIndex;
		this.formula = formula;
	}

	public String getName() {
		return name;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}

	public boolean isBookScope() {
		// Any negative index counts as book scope, not only -1.
		return sheetIndex < 0;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public byte[] getFormula() {
		return formula;
	}

	public void setFormula(byte[] formula) {
		this.formula = formula;
	}

	public FormulaTokens getFormulaTokens() {
		// Decodes again on every call; null bytes give no tokens, and malformed bytes throw
		// IllegalArgumentException.
		return FormulaTokens.decode(formula);
	}
}
