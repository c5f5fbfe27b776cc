package com.tf.cvcalc.doc;

import com.tf.calc.doc.FormulaCell;

import java.util.ArrayList;
import java.util.List;

/** A list of range formulas, looked up by cell. */
public class FormulaTable {
	private final List<RangeFormula> entries = new ArrayList<>();

	public void add(RangeFormula formula) {
		entries.add(formula);
	}

	public RangeFormula get(int index) {
		return entries.get(index);
	}

	public void remove(int index) {
		entries.remove(index);
	}

	public int size() {
		return entries.size();
	}

	/** The first entry whose range contains the cell, or null. */
	public RangeFormula find(int row, int col) {
		for (RangeFormula f : entries) {
			if (f.getRange().contains(row, col)) {
				return f;
			}
		}
		return null;
	}

	/** The array formula whose range contains the cell, or null. */
	public ArrayFormula getArrayAt(int row, int col) {
		for (RangeFormula f : entries) {
			if (f instanceof ArrayFormula && f.getRange().contains(row, col)) {
				return (ArrayFormula) f;
			}
		}
		return null;
	}

	/** The array formula whose range starts at the cell, or null (also for its other cells). */
	public ArrayFormula getArrayFormula(FormulaCell cell) {
		ArrayFormula f = getArrayAt(cell.getRow(), cell.getColumn());
		return f != null && f.getRange().isFirstCell(cell.getRow(), cell.getColumn()) ? f : null;
	}
}
