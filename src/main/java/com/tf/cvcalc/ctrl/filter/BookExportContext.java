package com.tf.cvcalc.ctrl.filter;

import com.tf.cvcalc.doc.formula.FormulaConvertContext;

import java.util.Map;

/** What the parts of a book export share: formula conversion, settings and sheet counts. */
public interface BookExportContext {
	FormulaConvertContext getFormulaContext();

	Map getSettings();

	void setSettings(Map settings);

	int getSheetCount();

	int getFirstSheetIndex();

	int getWrittenSheetCount();
}
