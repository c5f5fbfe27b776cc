package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.doc.CellRange;

/** What the handlers have read of the current c element. */
public class CellAttributes {
	private String type;
	private String value;
	private int column;
	private int styleIndex;
	private String formula;
	private String formulaType;
	private CellRange formulaRange;

	public void reset() {
		type = value = formula = formulaType = null;
		column = styleIndex = 0;
		formulaRange = null;
	}

	/** The c@t type ("n" read as null, "inlineStr" as "str"), null when absent. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public int getSharedStringIndex() {
		return Integer.parseInt(value.trim());
	}

	/** The f text, null when there is none or it is empty. */
	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula == null || formula.isEmpty() ? null : formula;
	}

	public String getFormulaType() {
		return formulaType;
	}

	public void setFormulaType(String formulaType) {
		this.formulaType = formulaType;
	}

	public CellRange getFormulaRange() {
		return formulaRange;
	}

	public void setFormulaRange(CellRange formulaRange) {
		this.formulaRange = formulaRange;
	}

	public boolean hasRange() {
		return formulaRange != null;
	}
}
