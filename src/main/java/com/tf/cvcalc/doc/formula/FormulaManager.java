package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.Workbook;

import java.util.HashMap;

/** The book's formula services. */
public class FormulaManager {
	private final FormulaConvertContext convertContext;

	public FormulaManager(Workbook book) {
		convertContext = new FormulaConvertContext(book, new ExternalLinkIndexConverter(book, new HashMap<>()));
	}

	/** A context numbering external links by position + 1. */
	public FormulaConvertContext getConvertContext() {
		return convertContext;
	}
}
