/*
 * Round-trips an xlsx file from the command line. main imports the first path into a new CalcBook
 * with XlsxImportFilter and prints each sheet's name with the cell counts summed over its rows. It
 * then exports that same book to the second path through an XlsxExportFilter built from a
 * FilterContext.
 */
package com.tf.calc.ctrl.filter.xlsx;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.RowIterator;
import com.tf.cvcalc.doc.filter.FilterContext;

import java.io.File;

/** Reads an xlsx file into a new book, prints each sheet's name and cell count, and writes the book out again. */
public final class XlsxCopy {
	private XlsxCopy() {
	}

	public static void main(String[] args) throws Exception {
		// With fewer than two paths it exits with status 2 before any file is opened; any extra
		// arguments are ignored.
		if (args.length < 2) {
			System.err.println("usage: XlsxCopy in.xlsx out.xlsx");
			System.exit(2);
		}
		CalcBook book = new CalcBook();
		try {
			new XlsxImportFilter(book).read(new File(args[0]));
		} catch (Exception e) {
			System.err.println("cannot read " + args[0] + ": " + e.getMessage());
			System.exit(1);
		}
		for (int i = 0; i < book.getNumberOfSheets(); i++) {
			Sheet sheet = book.getSheet(i);
			int cells = 0;
			for (RowIterator rows = sheet.getRowIterator(); rows.hasNext();) {
				cells += rows.next().getCellCount();
			}
			System.out.println(sheet.getSheetName() + ": " + cells + " cells");
		}
		XlsxExportFilter export = new XlsxExportFilter();
		// init must come before write; if write returns false, the run exits with status 1.
		export.init(new FilterContext(book, new File(args[1])));
		if (!export.write()) {
			System.err.println("cannot write " + args[1]);
			System.exit(1);
		}
	}
}
