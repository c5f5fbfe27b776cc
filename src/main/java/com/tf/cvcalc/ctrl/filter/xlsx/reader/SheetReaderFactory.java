package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;

import java.util.zip.ZipFile;

/** Creates the reader of a sheet part; name is the part's zip entry. */
public abstract class SheetReaderFactory {
	protected abstract SheetReader createSheetReader(ReaderContext bookReader, ZipFile file, String name)
			throws XlsxException;
}
