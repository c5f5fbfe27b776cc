/*
 * Sheet reader factory that returns an XlsxSheetReader for each sheet part, so the xlsx cell and
 * row handlers are used for every sheet.
 */
package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.reader.ReaderContext;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.SheetReader;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.SheetReaderFactory;

import java.util.zip.ZipFile;

public class XlsxSheetReaderFactory extends SheetReaderFactory {
	protected SheetReader createSheetReader(ReaderContext bookReader, ZipFile file, String name) 
			throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		return new XlsxSheetReader(bookReader, file, name);
	}
}
