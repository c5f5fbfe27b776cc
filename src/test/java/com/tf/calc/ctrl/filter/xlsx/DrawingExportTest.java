/*
 * Exports books with pictures and shapes and checks the DrawingML parts: anchors, shape names and
 * ids, text paragraphs and colours. It also checks that image data is stored once under xl/media
 * and reused through relationships across sheets. shape and picture add to the sheet's shape list.
 * media follows a picture's blip id through the drawing's .rels using the target helper from
 * CommentExportTest. cell flattens one end of an anchor to col,colOff,row,rowOff. Model offsets
 * and bounds are expected multiplied by 635 in the output.
 */
package com.tf.calc.ctrl.filter.xlsx;

import static com.tf.calc.ctrl.filter.xlsx.CommentExportTest.all;
import static com.tf.calc.ctrl.filter.xlsx.CommentExportTest.rid;
import static com.tf.calc.ctrl.filter.xlsx.CommentExportTest.target;
import static com.tf.calc.ctrl.filter.xlsx.CommentExportTest.text;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.tf.calc.doc.CalcBook;
import com.tf.common.imageutil.ImageData;
import com.tf.cvcalc.doc.CalcClientAnchor;
import com.tf.cvcalc.doc.CalcShapeText;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.Shape;

/** Exports pictures and shapes as drawing parts with shared media. */
class DrawingExportTest {
	/**
	 * Namespace of the embed attribute on a blip.
	 */
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	@TempDir
	File dir;

	static Shape shape(Sheet sheet, int type, String name, CellAnchor anchor) {
		Shape s = new Shape();
		s.setShapeType(type);
		s.setName(name);
		// A null anchor leaves the shape without a client anchor, and the second test places such
		// a shape by its bounds instead.
		s.setClientAnchor(anchor == null ? null : new CalcClientAnchor(anchor));
		sheet.getShapeList().add(s);
		return s;
	}

	static Shape picture(Sheet sheet, ImageData image, CellAnchor anchor) {
		Shape s = shape(sheet, Shape.PICTURE, null, anchor);
		s.setImageData(image);
		return s;
	}

	/** The media part a picture's blip points at. */
	static String media(Map<String, byte[]> parts, String drawing, Element pic) throws Exception {
		// Only the first blip under the picture is read.
		return target(parts, drawing, ((Element) pic.getElementsByTagNameNS("*", "blip").item(0)).getAttributeNS(R, "embed"));
	}

	static String cell(Element anchor, String end) {
		Element e = (Element) anchor.getElementsByTagNameNS("*", end).item(0);
		StringBuilder b = new StringBuilder();
		for (String n : new String[] {"col", "colOff", "row", "rowOff"}) {
			// No comma follows rowOff, so the from end of the text box reads 4,63500,1,31750.
			b.append(e.getElementsByTagNameNS("*", n).item(0).getTextContent()).append(n.equals("rowOff") ? "" : ",");
		}
		return b.toString();
	}

	@Test
	void pictureTextBoxAndOvalOnTwoSheets() throws Exception {
		// A real 4 by 2 PNG is encoded so the media bytes form a decodable image. The same
		// ImageData object is placed on both sheets.
		BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xFF0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ImageData image = new ImageData(png.toByteArray(), "png");
		CalcBook book = new CalcBook();
		Sheet one = book.addSheet("One");
		Sheet two = book.addSheet("Two");
		picture(one, image, new CellAnchor(1, 0, 1, 0, 3, 0, 5, 0)).setName("Logo");
		// Column offset 100 and row offset 50 are expected as 63500 and 31750, each 635 times the
		// input.
		Shape box = shape(one, Shape.TEXT_BOX, "Note", new CellAnchor(4, 100, 1, 50, 7, 0, 4, 0));
		// The newline splits the text into two paragraphs, and the markup characters must come
		// back as plain text.
		box.setText(new CalcShapeText("Boxed <text>\nline two", 2));
		Shape oval = shape(one, Shape.OVAL, "Ring", new CellAnchor(1, 0, 7, 0, 3, 0, 10, 0));
		oval.getShapeFormat().setFillColor(4);
		oval.getShapeFormat().setLineColor(2);
		picture(two, image, new CellAnchor(0, 0, 0, 0, 2, 0, 3, 0));
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "d.xlsx"));

		String d1 = "xl/drawings/drawing1.xml";
		assertEquals(d1, target(parts, "xl/worksheets/sheet1.xml", rid(Zips.xml(parts, "xl/worksheets/sheet1.xml"), "drawing")));
		Document d = Zips.xml(parts, d1);
		Element[] anchors = all(d, "twoCellAnchor");
		// There is one anchor per shape in shape-list order: anchors[0] is the picture, [1] the
		// text box and [2] the oval.
		assertEquals(3, anchors.length);
		assertEquals("1,0,1,0", cell(anchors[0], "from"));
		assertEquals("3,0,5,0", cell(anchors[0], "to"));
		assertEquals("4,63500,1,31750", cell(anchors[1], "from"));
		assertEquals("7,0,4,0", cell(anchors[1], "to"));
		assertEquals("1,0,7,0", cell(anchors[2], "from"));
		Element[] names = all(d, "cNvPr");
		assertEquals("Logo", names[0].getAttribute("name"));
		assertEquals("Note", names[1].getAttribute("name"));
		assertEquals("Ring", names[2].getAttribute("name"));
		// Ids are compared only between neighbouring shapes.
		assertTrue(!names[0].getAttribute("id").equals(names[1].getAttribute("id"))
				&& !names[1].getAttribute("id").equals(names[2].getAttribute("id")));
		assertEquals(1, all(d, "pic").length);
		assertEquals("1", all(d, "cNvSpPr")[0].getAttribute("txBox"));
		assertEquals("ellipse", all(d, "prstGeom")[2].getAttribute("prst"));
		assertEquals(2, all(d, "p").length);
		assertEquals("Boxed <text>", text(d, "p", 0));
		assertEquals("line two", text(d, "p", 1));
		assertEquals("ctr", all(d, "pPr")[0].getAttribute("algn"));
		assertEquals("0000FF", all(d, "srgbClr")[0].getAttribute("val"));
		assertEquals("FF0000", all(d, "srgbClr")[1].getAttribute("val"));

		assertEquals("xl/media/image1.png", media(parts, d1, all(d, "pic")[0]));
		// The stored media bytes are the input PNG bytes unchanged.
		assertArrayEquals(image.getData(), parts.get("xl/media/image1.png"));
		// Sheet two's drawing points at the same image1.png rather than a second copy.
		assertEquals("xl/media/image1.png", media(parts, "xl/drawings/drawing2.xml",
				all(Zips.xml(parts, "xl/drawings/drawing2.xml"), "pic")[0]));
		// Exactly one media part exists for the shared image.
		assertEquals(1, parts.keySet().stream().filter(n -> n.startsWith("xl/media/")).count());
		String types = Zips.text(parts, "[Content_Types].xml");
		assertTrue(types.contains("Extension=\"png\" ContentType=\"image/png\""));
		assertTrue(types.contains("PartName=\"/xl/drawings/drawing2.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.drawing+xml\""));
	}

	@Test
	void laterImagesAreNumberedAfterSharedOnesAndFreeShapesAnchorAbsolutely() throws Exception {
		// One-byte images are enough here, since only numbering and sharing are checked.
		ImageData png = new ImageData(new byte[] {1}, "png");
		ImageData jpeg = new ImageData(new byte[] {2}, "jpeg");
		CalcBook book = new CalcBook();
		Sheet one = book.addSheet("One");
		Sheet two = book.addSheet("Two");
		CellAnchor a = new CellAnchor(0, 0, 0, 0, 1, 0, 1, 0);
		picture(one, png, a);
		picture(two, jpeg, a);
		// The png placed again on sheet two reuses image1.png. The jpeg, met first on sheet two,
		// takes the next number, image2.jpeg.
		picture(two, png, a);
		picture(two, png, a);
		// With no anchor, bounds of 100, 200, 300, 400 are expected as an absoluteAnchor at 63500,
		// 127000 with size 190500, 254000, each value 635 times the input.
		shape(two, Shape.RECT, null, null).setBounds(new Rectangle(100, 200, 300, 400));
		shape(two, 99, null, a);
		Map<String, byte[]> parts = Zips.export(book, new File(dir, "n.xlsx"));

		String d2 = "xl/drawings/drawing2.xml";
		Document d = Zips.xml(parts, d2);
		Element[] pics = all(d, "pic");
		assertEquals("xl/media/image2.jpeg", media(parts, d2, pics[0]));
		assertEquals("xl/media/image1.png", media(parts, d2, pics[1]));
		assertEquals("xl/media/image1.png", media(parts, d2, pics[2]));
		// The two png pictures share one relationship, so three pictures need only two
		// relationships.
		assertEquals(2, all(Zips.xml(parts, "xl/drawings/_rels/drawing2.xml.rels"), "Relationship").length);
		assertEquals(2, parts.keySet().stream().filter(n -> n.startsWith("xl/media/")).count());
		assertTrue(Zips.text(parts, "[Content_Types].xml").contains("Extension=\"jpeg\" ContentType=\"image/jpeg\""));
		Element abs = all(d, "absoluteAnchor")[0];
		Element pos = (Element) abs.getElementsByTagNameNS("*", "pos").item(0);
		Element ext = (Element) abs.getElementsByTagNameNS("*", "ext").item(0);
		assertEquals("63500 127000 190500 254000", pos.getAttribute("x") + " " + pos.getAttribute("y") + " "
				+ ext.getAttribute("cx") + " " + ext.getAttribute("cy"));
		// The three pictures and the type-99 shape use two-cell anchors. Adding the absolutely
		// placed rectangle gives five cNvPr elements.
		assertEquals(4, all(d, "twoCellAnchor").length);
		assertEquals(5, all(d, "cNvPr").length);
	}
}
