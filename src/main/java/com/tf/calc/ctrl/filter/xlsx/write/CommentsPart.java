/*
 * Writes the comments part of a sheet from its DrawingManager entries. A first pass collects the
 * distinct authors in the order they first appear. A second pass writes one comment per entry,
 * with its A1 cell reference, the authorId of its author in that list, and the text of its shape.
 * Both passes map a null author to "" through author(), so every authorId lookup finds a match.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.DrawingManager;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.ShapeText;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The comments part xl/commentsN.xml of a sheet: its authors and, per comment, the cell and the note text. */
public class CommentsPart extends PartBase {
	private final Sheet sheet;
	private final int index;

	public CommentsPart(String basePath, Sheet sheet, int index) {
		super(basePath);
		this.sheet = sheet;
		this.index = index;
	}

	@Override
	protected void writeContent(Writer w) throws IOException {
		DrawingManager dm = sheet.getDrawingManager();
		List<String> authors = new ArrayList<>();
		// Duplicates are dropped, so authors A, B, A give the list A, B.
		for (int i = 0; i < dm.size(); i++) {
			String author = author(dm.get(i));
			if (!authors.contains(author)) {
				authors.add(author);
			}
		}
		w.write("<comments xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><authors>");
		for (String author : authors) {
			w.write("<author>" + XmlEscaper.escape(author) + "</author>");
		}
		w.write("</authors><commentList>");
		for (int i = 0; i < dm.size(); i++) {
			CommentInfo ci = dm.get(i);
			ShapeText text = ci.getShape() == null ? null : ci.getShape().getText();
			// For authors A, B, A the authorIds are 0, 1, 0. Row and column are 0-based, so (0,
			// 27) is written as "AB1".
			w.write("<comment ref=\"" + CellAddress.format(ci.getRow(), ci.getColumn()) + "\" authorId=\""
					+ authors.indexOf(author(ci)) + "\"><text><t xml:space=\"preserve\">"
					+ XmlEscaper.escape(text == null ? null : text.getText()) + "</t></text></comment>");
		}
		w.write("</commentList></comments>");
	}

	/**
	 * Maps null to "" so that collecting the authors and looking up their ids treat a missing
	 * author the same way.
	 */
	private static String author(CommentInfo ci) {
		return ci.getAuthor() == null ? "" : ci.getAuthor();
	}

	@Override
	public String getFileName() {
		return "comments" + index + ".xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
	}
}
