package com.tf.calc.ctrl.filter.xlsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.CachedCell;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.ExternalLink;
import com.tf.cvcalc.doc.FilePath;
import com.tf.cvcalc.doc.NameTable;
import com.tf.cvcalc.doc.formula.FormulaConverter;
import com.tf.cvcalc.doc.formula.FormulaParser;

/** External links are written as externalLink parts, only the used ones, renumbered in formulas. */
class ExternalLinkExportTest {
	private static final String PATH_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath";

	@TempDir
	File dir;

	/** A book with a drive-path link and a UNC link whose sheets are named as given; A1 = [2]first!A1*2. */
	private static CalcBook book(boolean firstUsed, String... sheets) throws Exception {
		CalcBook book = new CalcBook();
		ExternalLink drive = new ExternalLink(new FilePath("Clinks\u0003old book.xlsx", 1), new String[] { "Old" });
		drive.setUsed(firstUsed);
		book.getExternalLinks().add(drive);
		ExternalLink unc = new ExternalLink(new FilePath("@server\u0003share\u0003prices.xlsx", 1), sheets);
		unc.addCachedCell(new CachedCell(0, 0, 0, CachedCell.NUMBER, 42.5));
		unc.addCachedCell(new CachedCell(0, 0, 2, CachedCell.STRING, "a<b"));
		unc.addCachedCell(new CachedCell(1, 3, 1, CachedCell.BOOLEAN, 1));
		unc.addCachedCell(new CachedCell(1, 4, 1, CachedCell.ERROR, "#N/A"));
		book.getExternalLinks().add(unc);
		FormulaConverter f = new FormulaConverter(book, new FormulaParser(book), false);
		NameTable names = new NameTable();
		names.add(new DefinedName("Rate", -1, f.convert("'[2]" + sheets[1] + "'!$B$4", false)));
		unc.setNames(names);
		book.addSheet("Sheet1").setFormula(0, 0, f.convert("=[2]" + sheets[0] + "!A1*2", false), Double.doubleToRawLongBits(85),
				(byte) 0, 0);
		return book;
	}

	@Test
	void writesOnlyTheUsedLinkAndRenumbersIt() throws Exception {
		CalcBook book = book(false, "Sheet1", "Rates");
		book.getDefinedNames().add(new DefinedName("Price", -1, new FormulaConverter(book, new FormulaParser(book), false)
				.convert("[2]Sheet1!$A$1", false)));
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "links.xlsx"));
		assertFalse(parts.containsKey("xl/externalLinks/externalLink2.xml"));
		assertTrue(Zips.text(parts, "[Content_Types].xml").contains("<Override PartName=\"/xl/externalLinks/externalLink1.xml\" "
				+ "ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml\" />"));
		assertTrue(Zips.text(parts, "xl/externalLinks/_rels/externalLink1.xml.rels").contains("<Relationship Id=\"rId1\" Type=\""
				+ PATH_TYPE + "\" Target=\"file://///server/share/prices.xlsx\" TargetMode=\"External\"/>"));
		assertTrue(Zips.text(parts, "xl/externalLinks/externalLink1.xml").endsWith("<externalLink xmlns=\"http://schemas.openxmlformats."
				+ "org/spreadsheetml/2006/main\"><externalBook xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/"
				+ "relationships\" r:id=\"rId1\"><sheetNames><sheetName val=\"Sheet1\"/><sheetName val=\"Rates\"/></sheetNames>"
				+ "<definedNames><definedName name=\"Rate\" refersTo=\"&apos;Rates&apos;!$B$4\"/></definedNames><sheetDataSet>"
				+ "<sheetData sheetId=\"0\"><row r=\"1\"><cell r=\"A1\"><v>42.5</v></cell><cell r=\"B1\" t=\"str\"><v></v></cell>"
				+ "<cell r=\"C1\" t=\"str\"><v>a&lt;b</v></cell></row></sheetData><sheetData sheetId=\"1\"><row r=\"4\"><cell r=\"B4\" "
				+ "t=\"b\"><v>1</v></cell></row><row r=\"5\"><cell r=\"B5\" t=\"e\"><v>#N/A</v></cell></row></sheetData></sheetDataSet>"
				+ "</externalBook></externalLink>"));
		String rels = Zips.text(parts, "xl/_rels/workbook.xml.rels");
		assertTrue(rels.contains("<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/"
				+ "externalLink\" Target=\"externalLinks/externalLink1.xml\"/>"), rels);
		assertTrue(Zips.text(parts, "xl/workbook.xml").contains("</sheets><externalReferences><externalReference r:id=\"rId1\" />"
				+ "</externalReferences><definedNames><definedName name=\"Price\">[1]Sheet1!$A$1</definedName></definedNames><calcPr />"));
		assertTrue(Zips.text(parts, "xl/worksheets/sheet1.xml").contains("<c r=\"A1\"><f>[1]Sheet1!A1*2</f> <v>85.0</v></c>"));
	}

	@Test
	void writesEveryUsedLinkWithItsPathAndNames() throws Exception {
		// the drive-path book has no name table; a name on a sheet called R&D is escaped
		CalcBook book = book(true, "Sheet1", "R&D");
		book.getExternalLinks().get(0).setNames(null);
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "links.xlsx"));
		assertTrue(Zips.text(parts, "xl/externalLinks/_rels/externalLink1.xml.rels").contains("Type=\"" + PATH_TYPE
				+ "\" Target=\"file:///C:/links/old%20book.xlsx\" TargetMode=\"External\"/>"));
		assertTrue(Zips.text(parts, "xl/externalLinks/externalLink1.xml").contains("<sheetNames><sheetName val=\"Old\"/></sheetNames>"
				+ "</externalBook>"));
		assertEquals("'R&D'!$B$4", XlsxExportFilterTest.at(Zips.xml(parts, "xl/externalLinks/externalLink2.xml"), "definedName", 0)
				.getAttribute("refersTo"));
		assertTrue(Zips.text(parts, "xl/workbook.xml").contains("<externalReferences><externalReference r:id=\"rId1\" />"
				+ "<externalReference r:id=\"rId2\" /></externalReferences>"));
		assertTrue(Zips.text(parts, "xl/worksheets/sheet1.xml").contains("<f>[2]Sheet1!A1*2</f>"));
	}
}
