/*
 * Fills a CalcBook through the model API, exports it, and compares the written XML with exact
 * fragments. Escaping, attribute order and spacing are therefore all part of what is checked. book
 * builds the broad fixture used by both the package test and the output test. children and at read
 * parsed parts, and at is also used from ExternalLinkExportTest. The other tests each build a
 * small book for one case: backslash hyperlinks, a rich string no cell uses, names that cannot be
 * formatted, and the three kinds of output target.
 */
package com.tf.calc.ctrl.filter.xlsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.CellStyleEntry;
import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.ctrl.filter.FilterException;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.filter.FilterContext;
import com.tf.cvcalc.doc.formula.FormulaConverter;
import com.tf.cvcalc.doc.formula.FormulaParser;
import com.tf.io.XFile;

/** XlsxExportFilter writes a book filled through the model as a valid package that says what the model says. */
class XlsxExportFilterTest {
	@TempDir
	File dir;

	/** Two sheets, every cell type, a rich string, an array formula, a merge, links, a pane, page setup, protection, a filter and names. */
	private static CalcBook book() throws Exception {
		CalcBook book = new CalcBook();
		FormulaConverter f = new FormulaConverter(book, new FormulaParser(book), false);
		FontFormat bold = new FontFormat();
		bold.setName("Arial");
		bold.setSize(12);
		bold.setBold(true);
		bold.setColor(2);
		// The returned font index is what cell format 1 refers to, and the test expects it written
		// as fontId 1.
		int font = book.getFontTable().add(bold);
		// The code 0.0% is registered under id 164, which the second cellXfs entry is expected to
		// carry.
		book.getFormatTable().put(164, new CellFormat("0.0%"));
		// This entry becomes style index 1, which C1, F1 and A2 use.
		book.getCellFormats().add(new CellStyleEntry((short) font, 164));
		CalcSheet data = book.addSheet("Data");
		CalcSheet other = book.addSheet("Other Sheet");
		data.setNumber(0, 0, 1.5, 0);
		// The text holds & and <, which must be escaped both in sharedStrings.xml and in the
		// cached result of C2.
		data.setLabel(0, 1, book.addSharedString("a & <b>"), 0);
		// the text before the first run takes the cell's font
		data.setLabel(0, 2, book.addSharedString("Bold tail", new FormatRun[] { new FormatRun((short) 4, 9, (short) 0) }), 1);
		data.setBoolean(0, 3, true, 0);
		data.setError(0, 4, (byte) 0x07, 0);
		// A styled blank cell is still written, as an empty c element with s=1.
		data.setBlank(0, 5, 1);
		data.setNumber(1, 0, 0.25, 1);
		// The cached value is passed as the raw bits of a double, so B2 is expected with v 10.0.
		data.setFormula(1, 1, f.convert("=A1*2+'Other Sheet'!A1", false), Double.doubleToRawLongBits(10), (byte) 0, 0);
		// A string result is written with t=str and its cached text escaped.
		data.setStringFormula(1, 2, f.convert("=B1&\"!\"", false), "a & <b>!", (byte) 0, 0);
		data.setFormula(1, 3, f.convert("=A1>1", false), 0xFFFF000000010001L, (byte) 0, 0);
		data.setFormula(1, 4, f.convert("=1/0", false), 0xFFFF000000070002L, (byte) 0, 0);
		// The array formula covers A3:B3. Only its anchor A3 is written with t=array and the
		// range, while B3 carries just its cached 0.5.
		data.getArrayFormulaTable().add(new ArrayFormula(0, new CellRange(2, 0, 2, 1), f.convertArray("A1:A2*2", false), (byte) 0));
		data.setFormula(2, 0, f.createArrayReference(book, 2, 0), Double.doubleToRawLongBits(3), (byte) 0, 0);
		data.setFormula(2, 1, f.createArrayReference(book, 2, 0), Double.doubleToRawLongBits(0.5), (byte) 0, 0);
		other.setNumber(0, 0, 7, 0);
		// Row 4, columns 0 to 2 is the merge A5:C5.
		data.getMergedCells().add(new CellRange(4, 0, 4, 2));
		Hyperlink web = new Hyperlink(new CellRange(0, 1, 0, 1));
		// The & in the address must become &amp; in the relationship target.
		web.setAddress("http://example.com/a?b=1&c=2");
		web.setTooltip("web");
		data.getHyperlinks().add(web);
		Hyperlink local = new Hyperlink(new CellRange(4, 0, 4, 0));
		// A link inside the book is written with location and no relationship, so rId1 remains the
		// web link's.
		local.setLocation("'Other Sheet'!A1");
		data.getHyperlinks().add(local);
		data.setFrozen(true);
		data.setSplitRow(1);
		data.setSplitColumn(1);
		// A split of one row and one column, with the pane starting at row 1, column 1, is
		// expected as topLeftCell B2.
		data.setPaneTopRow(1);
		data.setPaneLeftColumn(1);
		data.setActivePane(0);
		data.getPageSetup().setLandscape(true);
		data.getPageSetup().setPaperSize(9);
		data.getPageSetup().setScale(80);
		data.setProtected(true);
		data.getProtection().setPassword("52651");
		data.getProtection().setRestricted(0x0800, true);
		// Rows 0 to 3 and columns 0 to 4 give the filter ref A1:E4.
		data.setAutoFilter(new AutoFilter(data, new CellRange(0, 0, 3, 4)));
		// Built-in names such as Print_Area are expected with the _xlnm. prefix and a localSheetId
		// equal to their sheet index.
		book.getDefinedNames().add(new DefinedName("Print_Area", 0, f.convert("Data!$A$1:$E$5", false)));
		DefinedName filter = new DefinedName("_FilterDatabase", 0, f.convert("Data!$A$1:$E$4", false));
		filter.setHidden(true);
		book.getDefinedNames().add(filter);
		// Sheet index -1 makes a book-level name, written without localSheetId.
		book.getDefinedNames().add(new DefinedName("Rate", -1, f.convert("'Other Sheet'!$A$1", false)));
		book.getBookOptions().setIteration(true);
		// These options are expected as iterate=1 and iterateCount=50 on calcPr.
		book.getBookOptions().setIterationCount(50);
		return book;
	}

	/** The local names of an element's child elements. */
	private static List<String> children(Element e) {
		List<String> names = new ArrayList<>();
		// Only element children are kept, so whitespace and text nodes do not disturb the order
		// check.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				names.add(n.getLocalName());
			}
		}
		return names;
	}

	/** The i-th element of a local name. */
	static Element at(Document d, String name, int i) {
		// Returns null when fewer than i+1 elements match, because NodeList.item does.
		return (Element) d.getElementsByTagNameNS("*", name).item(i);
	}

	@Test
	void writesTheBookAsAValidPackage() throws Exception {
		Map<String, byte[]> parts = Zips.export(book(), new File(dir, "book.xlsx"));
		// Comparing the key set's text checks both which parts exist and their order. The second
		// sheet has no hyperlinks, so it gets no .rels part.
		assertEquals("[[Content_Types].xml, xl/workbook.xml, xl/worksheets/sheet1.xml, xl/worksheets/_rels/sheet1.xml.rels, "
				+ "xl/worksheets/sheet2.xml, xl/styles.xml, xl/sharedStrings.xml, xl/_rels/workbook.xml.rels, docProps/app.xml, "
				+ "docProps/core.xml, _rels/.rels]", parts.keySet().toString());
		String book = Zips.text(parts, "xl/workbook.xml");
		assertTrue(book.contains("<sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/><sheet name=\"Other Sheet\" sheetId=\"2\" "
				+ "r:id=\"rId2\"/></sheets><definedNames><definedName name=\"_xlnm.Print_Area\" localSheetId=\"0\">Data!$A$1:$E$5"
				+ "</definedName><definedName name=\"_xlnm._FilterDatabase\" localSheetId=\"0\" hidden=\"1\">Data!$A$1:$E$4</definedName>"
				+ "<definedName name=\"Rate\">&apos;Other Sheet&apos;!$A$1</definedName></definedNames><calcPr  iterate=\"1\" "
				+ "iterateCount=\"50\"/></workbook>"), book);
		assertTrue(Zips.text(parts, "xl/_rels/workbook.xml.rels").contains("Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/"
				+ "officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/>"));

		Document sheet = Zips.xml(parts, "xl/worksheets/sheet1.xml");
		// The worksheet's children are checked in exact order, and features the sheet lacks must
		// have no element.
		assertEquals(List.of("sheetPr", "dimension", "sheetViews", "sheetFormatPr", "sheetData", "sheetProtection", "autoFilter",
				"mergeCells", "hyperlinks", "printOptions", "pageMargins", "pageSetup", "headerFooter"), children(sheet.getDocumentElement()));
		String s1 = Zips.text(parts, "xl/worksheets/sheet1.xml");
		// The dimension A1:F3 spans the cells in rows 1 to 3, with row 1 the widest at six cells.
		// The merge and link in row 5 do not widen it.
		for (String part : new String[] { "<dimension ref=\"A1:F3\"/>",
				"<pane xSplit=\"1\" ySplit=\"1\" topLeftCell=\"B2\" activePane=\"bottomRight\" state=\"frozen\"/>",
				"<row r=\"1\"><c r=\"A1\"><v>1.5</v></c><c r=\"B1\" t=\"s\"><v>0</v></c><c r=\"C1\" s=\"1\" t=\"s\"><v>1</v></c>"
						+ "<c r=\"D1\" t=\"b\"><v>1</v></c><c r=\"E1\" t=\"e\"><v>#DIV/0!</v></c><c r=\"F1\" s=\"1\"></c></row>",
				"<c r=\"B2\"><f>A1*2+&apos;Other Sheet&apos;!A1</f> <v>10.0</v></c>",
				"<c r=\"C2\" t=\"str\"><f>B1&amp;&quot;!&quot;</f> <v>a &amp; &lt;b&gt;!</v></c>",
				"<c r=\"D2\" t=\"b\"><f>A1&gt;1</f> <v>1</v></c><c r=\"E2\" t=\"e\"><f>1/0</f> <v>#DIV/0!</v></c>",
				"<row r=\"3\"><c r=\"A3\"><f  t=\"array\" ref=\"A3:B3\">A1:A2*2</f> <v>3.0</v></c><c r=\"B3\"><v>0.5</v></c></row>",
				"<sheetProtection sheet=\"1\" password=\"cdab\" selectLockedCells=\"1\" selectUnlockedCells=\"1\" sort=\"0\" objects=\"1\"/>",
				"<autoFilter ref=\"A1:E4\" ></autoFilter><mergeCells count=\"1\"><mergeCell ref=\"A5:C5\"/></mergeCells>",
				"<hyperlinks><hyperlink ref=\"B1\" r:id=\"rId1\" tooltip=\"web\" /><hyperlink ref=\"A5\" "
						+ "location=\"&apos;Other Sheet&apos;!A1\" /></hyperlinks>",
				"<pageSetup paperSize=\"9\" scale=\"80\" orientation=\"landscape\" />" }) {
			// The fragment is passed as the failure message, naming the one that was not found.
			assertTrue(s1.contains(part), part);
		}
		assertTrue(Zips.text(parts, "xl/worksheets/_rels/sheet1.xml.rels").contains("<Relationship Id=\"rId1\" Type=\"http://schemas."
				+ "openxmlformats.org/officeDocument/2006/relationships/hyperlink\" Target=\"http://example.com/a?b=1&amp;c=2\" "
				+ "TargetMode=\"External\"/>"));

		assertTrue(Zips.text(parts, "xl/sharedStrings.xml").contains("<si><t>a &amp; &lt;b&gt;</t></si><si><r><rPr><b/><sz val=\"12\"/>"
				+ "<color rgb=\"FFFF0000\"/><rFont val=\"Arial\"/></rPr><t>Bold</t></r><r><rPr><sz val=\"11\"/><color rgb=\"FF000000\"/>"
				+ "<rFont val=\"Calibri\"/></rPr><t xml:space=\"preserve\"> tail</t></r></si></sst>"));
		Document styles = Zips.xml(parts, "xl/styles.xml");
		Element xfs = at(styles, "cellXfs", 0);
		// count must equal the number of xf entries.
		assertEquals(xfs.getElementsByTagNameNS("*", "xf").getLength(), Integer.parseInt(xfs.getAttribute("count")));
		NodeList cells = sheet.getElementsByTagNameNS("*", "c");
		// Every style index a cell uses must fall inside cellXfs. Cells with no s attribute pass.
		for (int i = 0; i < cells.getLength(); i++) {
			String s = ((Element) cells.item(i)).getAttribute("s");
			assertTrue(s.isEmpty() || Integer.parseInt(s) < Integer.parseInt(xfs.getAttribute("count")), s);
		}
		assertEquals("164", ((Element) xfs.getElementsByTagNameNS("*", "xf").item(1)).getAttribute("numFmtId"));
		assertEquals("1", ((Element) xfs.getElementsByTagNameNS("*", "xf").item(1)).getAttribute("fontId"));
		assertEquals("0.0%", at(styles, "numFmt", 0).getAttribute("formatCode"));
	}

	@Test
	void backslashLinksKeepTheirRelationship() throws Exception {
		CalcBook book = new CalcBook();
		CalcSheet sheet = book.addSheet("S");
		Hyperlink relative = new Hyperlink(new CellRange(0, 0, 0, 0));
		// In the target, the backslash is expected as a slash and the space as %20.
		relative.setAddress("docs\\a b.xlsx");
		sheet.getHyperlinks().add(relative);
		Hyperlink drive = new Hyperlink(new CellRange(1, 0, 1, 0));
		// A drive path set as placeholder still gets its own relationship, written as a file URI.
		drive.setPlaceholder("C:\\x\\y.xlsx");
		sheet.getHyperlinks().add(drive);
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "links.xlsx"));
		assertTrue(Zips.text(parts, "xl/worksheets/sheet1.xml").contains("<hyperlinks><hyperlink ref=\"A1\" r:id=\"rId1\" />"
				+ "<hyperlink ref=\"A2\" r:id=\"rId2\" /></hyperlinks>"));
		String rels = Zips.text(parts, "xl/worksheets/_rels/sheet1.xml.rels");
		assertTrue(rels.contains("Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink\" "
				+ "Target=\"docs/a%20b.xlsx\"") && rels.contains("Id=\"rId2\"") && rels.contains("Target=\"file:///C:/x/y.xlsx\""), rels);
	}

	@Test
	void richStringOfNoCellKeepsItsTextAndFontName() throws Exception {
		CalcBook book = new CalcBook();
		FontFormat font = new FontFormat();
		font.setName("R&D <Sans>");
		font.setSize(10);
		int index = book.getFontTable().add(font);
		book.addSheet("S");
		// No cell uses this string, yet it is still written to sharedStrings.xml. Its run from
		// index 5 to 9 uses the new font.
		book.addSharedString("Lead tail", new FormatRun[] { new FormatRun((short) 5, 9, (short) index) });
		Document sst = Zips.xml(Zips.export(book, new File(dir, "rich.xlsx")), "xl/sharedStrings.xml");
		assertEquals("Lead tail", at(sst, "si", 0).getTextContent());
		// The second rFont belongs to that run, and the & and < in its font name must survive
		// escaping.
		assertEquals("R&D <Sans>", at(sst, "rFont", 1).getAttribute("val"));
	}

	@Test
	void namesThatCannotBeFormattedAreDroppedOrWrittenAsRef() throws Exception {
		CalcBook book = new CalcBook();
		FormulaConverter f = new FormulaConverter(book, new FormulaParser(book), false);
		book.addSheet("S1");
		book.addSheet("S2");
		// These bytes are not a formula the exporter can format.
		byte[] bad = { 9, 9, 9 };
		book.getDefinedNames().add(new DefinedName("BadBook", -1, bad));
		book.getDefinedNames().add(new DefinedName("BadSheet", 0, bad));
		book.getDefinedNames().add(new DefinedName("Gone", -1, f.convert("S2!$A$1+1", false)));
		book.getDefinedNames().add(new DefinedName("Criteria", 0, f.convert("S1!$A$1:$B$2", false)));
		// S2 is removed after Gone was converted, so Gone now refers to a sheet that no longer
		// exists.
		book.getSheetList().remove(1);
		// BadBook is dropped, while BadSheet and Gone are written as #REF!. Criteria gets the
		// _xlnm. prefix and a quoted sheet name.
		assertTrue(Zips.text(Zips.export(book, new File(dir, "names.xlsx")), "xl/workbook.xml").contains("<definedNames><definedName "
				+ "name=\"BadSheet\" localSheetId=\"0\">#REF!</definedName><definedName name=\"Gone\">#REF!</definedName><definedName "
				+ "name=\"_xlnm.Criteria\" localSheetId=\"0\">&apos;S1&apos;!$A$1:$B$2</definedName></definedNames>"));
	}

	@Test
	void outputIsTheStreamTheFileOrTheXFile() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XlsxExportFilter filter = new XlsxExportFilter();
		filter.init(new FilterContext(book(), out));
		filter.write();
		File streamed = new File(dir, "streamed.xlsx");
		// The streamed bytes are saved to a file so they can be read and checked like the other
		// outputs.
		java.nio.file.Files.write(streamed.toPath(), out.toByteArray());
		Zips.check(Zips.read(streamed));
		File x = new File(dir, "x.xlsx");
		filter = new XlsxExportFilter();
		// The same book is written again, this time through an XFile.
		filter.init(new FilterContext(book(), new XFile(x.getPath())));
		filter.write();
		Zips.check(Zips.read(x));
		// A null File is rejected at init with a FilterException, expected to carry code 3.
		FilterException e = assertThrows(FilterException.class, () -> new XlsxExportFilter().init(new FilterContext(new CalcBook(), (File) null)));
		assertEquals(3, e.getCode());
	}
}
