/*
 * Document-level reader for xlsx whose only hook, createBookReader, returns an XlsxBookReader. It
 * passes itself as the ReaderContext and forwards workspaceUri as the external target directory.
 */
package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.reader.BookReader;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.DocumentReader;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.ReaderContext;
import com.tf.cvcalc.doc.Workbook;

import java.util.zip.ZipFile;

public class XlsxDocumentReader extends DocumentReader {
	public XlsxDocumentReader(Workbook document, ZipFile file)
			throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		super(document, file);
	}

	@Override
	protected BookReader createBookReader(Workbook document,
			ReaderContext docReader,
			ZipFile file,
			String workspaceUri)
			throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		return new XlsxBookReader(document, this, file, workspaceUri);
	}
}
