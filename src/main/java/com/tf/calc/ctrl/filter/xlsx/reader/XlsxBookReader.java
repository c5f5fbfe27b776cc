/*
 * Book-level reader for xlsx that plugs its xlsx-specific parts into BookReader: a sheet reader
 * factory that produces XlsxSheetReader, an XlsxFormulaParser, and a FormulaConverter built on
 * that parser for the document.
 */
package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.reader.BookReader;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.ReaderContext;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.SheetPartReader;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.SheetReaderFactory;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.XlsxFormulaParser;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaConverter;
import com.tf.cvcalc.doc.formula.FormulaParser;

import java.util.zip.ZipFile;

public class XlsxBookReader extends BookReader {
    public XlsxBookReader(Workbook document, ReaderContext docReader, ZipFile file,
            String externalTargetDir)
			throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
        super(document, docReader, file, externalTargetDir);
    }

	protected SheetPartReader createSheetPartReader(Workbook document, String sheetElementId,
			Sheet sheet)
			throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		// The sheet argument is not passed on; createSheetReader receives null in its place.
		return createSheetReader(document, sheetElementId, null);
    }

    @Override
    protected SheetReaderFactory createSheetReaderFactory() {
		return new XlsxSheetReaderFactory();
    }

	protected FormulaParser createFormulaParser(Workbook document) {
		return new XlsxFormulaParser(document);
    }

    @Override
    protected void initFormulaConverter() {
		// The converter gets its own new XlsxFormulaParser rather than one obtained from
		// createFormulaParser.
		formulaConverter = new FormulaConverter(this.document, new XlsxFormulaParser(this.document), false);
    }
}
