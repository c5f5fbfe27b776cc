package com.tf.cvcalc.ctrl.filter.xlsx;

import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.DocumentReader;
import com.tf.cvcalc.doc.Workbook;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Reads an xlsx package into a workbook through the document reader a subclass supplies. */
public abstract class XlsxImportFilterBase {
	protected Workbook document;

	protected XlsxImportFilterBase(Workbook doc) {
		this.document = doc;
	}

	protected abstract DocumentReader createDocumentReader(Workbook doc, ZipFile file) throws XlsxException;

	/** Reads the package file into the workbook. */
	public void read(File f) throws XlsxException {
		ZipFile zip;
		try {
			zip = new ZipFile(f);
		} catch (IOException e) {
			throw new XlsxException("not an xlsx package: " + f, e);
		}
		try {
			createDocumentReader(document, zip).read();
		} finally {
			try {
				zip.close();
			} catch (IOException ignored) {
			}
		}
	}
}
