/*
 * Runs XlsxCopy.main on a workbook built by XlsxImportFilterTest.xlsx and captures what it prints.
 * It then validates and re-reads the copy to check values, a style's font, a cross-sheet formula
 * and the second sheet.
 */
package com.tf.calc.ctrl.filter.xlsx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.Sheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** XlsxCopy reads an .xlsx, prints each sheet's cell count and writes a copy that reads back the same. */
class XlsxCopyTest {
	@TempDir
	File dir;

	@Test
	void copiesValuesAndFormulas() throws Exception {
		File in = XlsxImportFilterTest.xlsx(new File(dir, "in.xlsx"), "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c>"
				+ "<c r=\"B1\" s=\"3\"><v>2.5</v></c><c r=\"C1\"><f>B1*2+Sheet2!A1</f><v>12</v></c></row>"
				+ "<row r=\"3\"><c r=\"A3\" t=\"inlineStr\"><is><t>x&lt;y</t></is></c><c r=\"B3\" t=\"b\"><v>1</v></c></row>");
		File out = new File(dir, "out.xlsx");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so a failure cannot
		// leave later tests printing into it.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			XlsxCopy.main(new String[] {in.getPath(), out.getPath()});
		} finally {
			System.setOut(stdout);
		}
		// Carriage returns are removed so the check holds with either line separator. Sheet1's
		// five cells are A1, B1, C1, A3 and B3.
		assertEquals("Sheet1: 5 cells\nSheet2: 1 cells\n", printed.toString("UTF-8").replace("\r", ""));
		Zips.check(Zips.read(out));
		CalcBook book = XlsxImportFilterTest.read(out);
		Sheet s = book.getSheet(0);
		assertEquals("alpha", s.getCell(0, 0).getValue(book));
		assertEquals(2.5, s.getCell(0, 1).getValue(book));
		assertEquals(1, book.getCellFormats().get(s.getCell(0, 1).getStyleIndex()).getFontIndex());
		FormulaCell f = (FormulaCell) s.getCell(0, 2);
		assertEquals("=B1*2+Sheet2!A1", book.getFormulaContext().format(f.getFormula(), 0, 0, 2));
		// The cached 12 matches B1*2 + Sheet2!A1 = 2.5*2 + 7.
		assertEquals(12.0, f.getValue(book));
		assertEquals("x<y", s.getCell(2, 0).getValue(book));
		assertEquals(1, s.getCell(2, 1).getValue(book));
		assertEquals(7.0, book.getSheet(1).getCell(0, 0).getValue(book));
	}
}
