/*
 * Builds books whose sheets carry cell comments, exports each one, and parses the resulting parts
 * as namespace-aware DOM. It checks the comments part, the VML notes part and the worksheet's
 * relationships. The static helpers are shared with DrawingExportTest. all collects elements by
 * local name in document order, and text and rid read values from them. target follows a
 * relationship id through the owning part's .rels file to a part path. comment adds each note's
 * shape both to the sheet's shape list and to the drawing manager with its CommentInfo.
 */
package com.tf.calc.ctrl.filter.xlsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.tf.calc.doc.CalcBook;
import com.tf.common.imageutil.ImageData;
import com.tf.cvcalc.doc.CalcClientAnchor;
import com.tf.cvcalc.doc.CalcShapeText;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.Shape;

/** Exports cell comments as comments parts, VML notes and legacy drawing references. */
class CommentExportTest {
	/**
	 * Each test gets a fresh directory for its exported file.
	 */
	@TempDir
	File dir;

	/** Adds a comment whose note spans columns col+1..col+3 and rows row..row+4 (offsets in twips). */
	static void comment(Sheet sheet, int id, int row, int col, boolean visible, String author, String text) {
		Shape s = new Shape();
		s.setShapeType(Shape.TEXT_BOX);
		s.setShapeId(id);
		s.setVisible(visible);
		s.setText(new CalcShapeText(text, 1));
		// The expected VML anchor shows each twip offset divided by 15. For row 0, column 1 this
		// anchor is 2, 225, 0, 150, 4, 225, 4, 60, which is expected as 2, 15, 0, 10, 4, 15, 4, 4.
		s.setClientAnchor(new CalcClientAnchor(new CellAnchor(col + 1, 225, row, 150, col + 3, 225, row + 4, 60)));
		sheet.getShapeList().add(s);
		// The comment info holds the same shape object that was just added to the shape list.
		sheet.getDrawingManager().add(s, new CommentInfo(row, col, visible, author, s));
	}

	static Element[] all(Document d, String name) {
		// The wildcard namespace matches prefixed and default-namespace elements alike, so VML
		// names such as Anchor or Row are found without knowing their prefix. The live list is
		// copied into an array in document order.
		NodeList list = d.getElementsByTagNameNS("*", name);
		Element[] e = new Element[list.getLength()];
		for (int i = 0; i < e.length; i++) {
			e[i] = (Element) list.item(i);
		}
		return e;
	}

	static String text(Document d, String name, int i) {
		// Throws ArrayIndexOutOfBoundsException when fewer than i+1 elements have the name.
		return all(d, name)[i].getTextContent();
	}

	/** The part a relationship of a part's .rels file points at, given the relationship's id. */
	static String target(Map<String, byte[]> parts, String part, String id) throws Exception {
		// For xl/worksheets/sheet1.xml, dir is xl/worksheets/ and the rels part read is
		// xl/worksheets/_rels/sheet1.xml.rels.
		String dir = part.substring(0, part.lastIndexOf('/') + 1);
		for (Element r : all(Zips.xml(parts, dir + "_rels/" + part.substring(dir.length()) + ".rels"), "Relationship")) {
			if (r.getAttribute("Id").equals(id)) {
				// The target is resolved as a URI against the part's folder, so
				// ../drawings/vmlDrawing1.vml becomes /xl/drawings/vmlDrawing1.vml. The leading
				// slash is then dropped to match the part names.
				return java.net.URI.create("/" + dir).resolve(r.getAttribute("Target")).getPath().substring(1);
			}
		}
		// When no relationship has that id the result is null, which fails the equality assertions
		// that use it.
		return null;
	}

	static String rid(Document d, String name) {
		// Reads the id attribute in the relationships namespace of the first element with that
		// name.
		return all(d, name)[0].getAttributeNS("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
	}

	@Test
	void commentsOfTwoSheets() throws Exception {
		CalcBook book = new CalcBook();
		Sheet one = book.addSheet("One");
		Sheet two = book.addSheet("Two");
		one.setNumber(0, 0, 1, 0);
		// B1 comes from row 0, column 1. The text holds markup characters to check that they
		// round-trip as plain text.
		comment(one, 1, 0, 1, true, "Ann", "Hello <Ann> & co");
		comment(one, 2, 3, 2, false, "Bob", "Second");
		comment(two, 1, 1, 0, false, "Cy", "Other");
		// Column 27 is past Z, so the expected reference is AB10. Both notes on the second sheet
		// share one author.
		comment(two, 2, 9, 27, false, "Cy", "Far");
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "c.xlsx"));

		Document c = Zips.xml(parts, "xl/comments1.xml");
		// Each author is listed once, in first-use order, and authorId indexes that list.
		assertEquals(2, all(c, "author").length);
		assertEquals("Ann", text(c, "author", 0));
		assertEquals("Bob", text(c, "author", 1));
		Element[] list = all(c, "comment");
		assertEquals("B1", list[0].getAttribute("ref"));
		assertEquals("0", list[0].getAttribute("authorId"));
		assertEquals("Hello <Ann> & co", list[0].getTextContent());
		assertEquals("C4", list[1].getAttribute("ref"));
		assertEquals("1", list[1].getAttribute("authorId"));
		assertEquals("Second", list[1].getTextContent());

		Document vml = Zips.xml(parts, "xl/drawings/vmlDrawing1.vml");
		Element[] notes = all(vml, "shape");
		assertEquals(2, notes.length);
		// Each note gets its own id within the VML part.
		assertNotEquals(notes[0].getAttribute("id"), notes[1].getAttribute("id"));
		assertTrue(notes[0].getAttribute("style").contains("visibility:visible"));
		assertTrue(notes[1].getAttribute("style").contains("visibility:hidden"));
		// Notes refer to the shape type by its id with a leading #.
		assertEquals("#" + all(vml, "shapetype")[0].getAttribute("id"), notes[0].getAttribute("type"));
		assertEquals("2, 15, 0, 10, 4, 15, 4, 4", text(vml, "Anchor", 0));
		// The second note, at row 3, column 2, has twip anchor 3, 225, 3, 150, 5, 225, 7, 60,
		// which is expected as 3, 15, 3, 10, 5, 15, 7, 4.
		assertEquals("3, 15, 3, 10, 5, 15, 7, 4", text(vml, "Anchor", 1));
		assertEquals("0", text(vml, "Row", 0));
		assertEquals("1", text(vml, "Column", 0));
		assertEquals("3", text(vml, "Row", 1));
		assertEquals("2", text(vml, "Column", 1));
		assertEquals(1, all(vml, "Visible").length);
		// Only the visible note has a Visible element, and it sits two levels below that note's
		// shape.
		assertEquals(notes[0], all(vml, "Visible")[0].getParentNode().getParentNode());
		assertEquals(2, all(vml, "SizeWithCells").length);
		assertFalse(notes[0].hasAttribute("class"));
		assertEquals(",,,", all(vml, "textbox")[0].getAttribute("inset"));

		Document sheet = Zips.xml(parts, "xl/worksheets/sheet1.xml");
		assertEquals("xl/drawings/vmlDrawing1.vml", target(parts, "xl/worksheets/sheet1.xml", rid(sheet, "legacyDrawing")));
		// A sheet with comments but no pictures or shapes gets a legacy drawing only, with no
		// drawing element.
		assertEquals(0, all(sheet, "drawing").length);
		assertTrue(Zips.text(parts, "xl/worksheets/_rels/sheet1.xml.rels").contains("Target=\"../comments1.xml\""));

		Document c2 = Zips.xml(parts, "xl/comments2.xml");
		assertEquals(1, all(c2, "author").length);
		assertEquals("AB10", all(c2, "comment")[1].getAttribute("ref"));
		assertEquals("0", all(c2, "comment")[1].getAttribute("authorId"));
		assertEquals(2, all(Zips.xml(parts, "xl/drawings/vmlDrawing2.vml"), "shape").length);
		assertEquals("xl/drawings/vmlDrawing2.vml", target(parts, "xl/worksheets/sheet2.xml",
				rid(Zips.xml(parts, "xl/worksheets/sheet2.xml"), "legacyDrawing")));
		assertTrue(Zips.text(parts, "xl/worksheets/_rels/sheet2.xml.rels").contains("Target=\"../comments2.xml\""));
		// No drawingN.xml part appears either, since neither sheet has a shape other than its
		// comment notes.
		assertFalse(parts.containsKey("xl/drawings/drawing1.xml"));
	}

	@Test
	void commentBesideAPicture() throws Exception {
		CalcBook book = new CalcBook();
		Sheet one = book.addSheet("One");
		Shape pic = new Shape();
		pic.setShapeType(Shape.PICTURE);
		pic.setImageData(new ImageData(new byte[] {1, 2, 3}, "png"));
		pic.setClientAnchor(new CalcClientAnchor(new CellAnchor(0, 0, 0, 0, 1, 0, 1, 0)));
		one.getShapeList().add(pic);
		comment(one, 1, 0, 0, false, null, null);
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "p.xlsx"));

		Document sheet = Zips.xml(parts, "xl/worksheets/sheet1.xml");
		// A picture and a comment on one sheet need both references, and each resolves to its own
		// part.
		assertEquals("xl/drawings/drawing1.xml", target(parts, "xl/worksheets/sheet1.xml", rid(sheet, "drawing")));
		assertEquals("xl/drawings/vmlDrawing1.vml", target(parts, "xl/worksheets/sheet1.xml", rid(sheet, "legacyDrawing")));
		assertEquals(1, all(Zips.xml(parts, "xl/drawings/drawing1.xml"), "pic").length);
		// The comment's text box is kept out of the DrawingML part and appears only as a VML note.
		assertEquals(0, all(Zips.xml(parts, "xl/drawings/drawing1.xml"), "sp").length);
		assertEquals(1, all(Zips.xml(parts, "xl/drawings/vmlDrawing1.vml"), "shape").length);
		Document c = Zips.xml(parts, "xl/comments1.xml");
		// A null author and null text are expected to be written as empty strings.
		assertEquals("", text(c, "author", 0));
		assertEquals("", all(c, "comment")[0].getTextContent());
	}
}
