package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.doc.Sheet;

/** Reads one sheet part into a sheet. */
public interface SheetPartReader {
	void read(Sheet sheet) throws XlsxException;
}
