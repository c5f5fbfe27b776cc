package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.doc.formula.FormulaConverter;

/** Gives the readers of a package the book's formula converter. */
public interface ReaderContext {
	FormulaConverter getFormulaConverter();
}
