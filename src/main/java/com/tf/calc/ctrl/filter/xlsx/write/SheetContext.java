package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.formula.FormulaConvertContext;

/** What the chart writers need from the sheet or book part that owns them. */
public interface SheetContext {
	FormulaConvertContext getFormulaContext();
}
