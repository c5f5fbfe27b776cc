/*
 * Import filter for xlsx that relies on XlsxImportFilterBase for the whole import; it only
 * supplies the factory hook that returns an XlsxDocumentReader for the workbook and its opened zip
 * file.
 */
package com.tf.calc.ctrl.filter.xlsx;

import com.tf.calc.ctrl.filter.xlsx.reader.XlsxDocumentReader;
import com.tf.cvcalc.ctrl.filter.xlsx.XlsxImportFilterBase;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.DocumentReader;
import com.tf.cvcalc.doc.Workbook;

import java.util.zip.ZipFile;

/**
 * xlsx import filter.
 */
public class XlsxImportFilter extends XlsxImportFilterBase {
	public XlsxImportFilter(Workbook doc) {
		super(doc);
	}

	protected DocumentReader createDocumentReader(Workbook doc, ZipFile file) throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		return new XlsxDocumentReader(doc, file);
	}
}
