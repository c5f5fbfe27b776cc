/*
 * Builds styles.xml from the book in one pass. It buffers the custom number formats, writes the
 * font table or one fallback font, and writes the fixed fill, border and style records. Then it
 * writes one xf per cell format, clamping each number format and font index to entries this method
 * actually wrote. The format table read at the start is reused when the xf records are written, to
 * check their custom number format ids.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FontTable;
import com.tf.cvcalc.base.format.CellStyleEntry;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.filter.ColorIndex;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * The styles.xml part: the book's custom number formats, its fonts, the two required fills, one border
 * and one cell format per entry of the book's cell formats, so every style index a cell carries exists.
 */
public class StylesPart extends PartBase {
	private final CVBook book;

	public StylesPart(CVBook book, String basePath) {
		super(basePath);
		this.book = book;
	}

	@Override
	protected void writeContent(Writer w) throws IOException {
		w.write("<styleSheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");
		// Kept for the whole method, because the cellXfs loop below checks custom ids against this
		// same map.
		SortedMap<Integer, CellFormat> formats = book.getFormatTable().getFormats();
		// The entries are buffered because the numFmts count attribute has to be known before any
		// child is written. For example, ids 14 and 164 produce only the 164 entry and count="1".
		StringBuilder numFmts = new StringBuilder();
		int count = 0;
		for (Map.Entry<Integer, CellFormat> e : formats.entrySet()) {
			if (!isBuiltIn(e.getKey())) {
				numFmts.append("<numFmt numFmtId=\"").append(e.getKey()).append("\" formatCode=\"")
						.append(XmlEscaper.escape(e.getValue().getFormatCode())).append("\"/>");
				count++;
			}
		}
		// With no custom formats, the numFmts element is left out entirely rather than written
		// empty.
		if (count > 0) {
			w.write("<numFmts count=\"" + count + "\">" + numFmts + "</numFmts>");
		}
		FontTable fonts = book.getFontTable();
		// This is at least 1 because an empty table still gets one written font. The same bound
		// limits the fontId values at the xf loop.
		int fontCount = Math.max(fonts.size(), 1);
		w.write("<fonts count=\"" + fontCount + "\">");
		for (int i = 0; i < fonts.size(); i++) {
			writeFont(w, fonts.getFont(i));
		}
		if (fonts.size() == 0) {
			// This fallback font exists so that fontId 0, used by cellStyleXfs and by clamped xfs,
			// always refers to a written font.
			w.write("<font><sz val=\"11\"/><color indexed=\"" + ColorIndex.toIndexedValue(0) + "\"/><name val=\"Calibri\"/></font>");
		}
		// Every xf written here uses fillId 0, borderId 0 and xfId 0, so this single border and
		// this single style xf are enough.
		w.write("</fonts><fills count=\"2\"><fill><patternFill patternType=\"none\"/></fill>"
				+ "<fill><patternFill patternType=\"gray125\"/></fill></fills>"
				+ "<borders count=\"1\"><border><left/><right/><top/><bottom/><diagonal/></border></borders>"
				+ "<cellStyleXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs>");
		List cellFormats = book.getCellFormats();
		// The count is at least 1, to match the fallback xf written when the book has no cell
		// formats.
		w.write("<cellXfs count=\"" + Math.max(cellFormats.size(), 1) + "\">");
		for (Object o : cellFormats) {
			CellStyleEntry xf = (CellStyleEntry) o;
			int numFmt = xf.getNumberFormat();
			// An id of 164 or more that is missing from the format table would point to a numFmt
			// that was never written. For example, 170 with no table entry becomes 0.
			if (numFmt >= 164 && !formats.containsKey(numFmt)) {
				numFmt = 0;
			}
			// An index outside 0 to fontCount-1 becomes 0. For example, with fontCount 3, index 5
			// or -1 gives fontId 0.
			int font = xf.getFontIndex() >= 0 && xf.getFontIndex() < fontCount ? xf.getFontIndex() : 0;
			// The apply flags are added only for non-zero ids, so an xf using format 0 and font 0
			// carries neither flag.
			w.write("<xf numFmtId=\"" + numFmt + "\" fontId=\"" + font + "\" fillId=\"0\" borderId=\"0\" xfId=\"0\""
					+ (numFmt != 0 ? " applyNumberFormat=\"1\"" : "") + (font != 0 ? " applyFont=\"1\"" : "") + "/>");
		}
		if (cellFormats.isEmpty()) {
			w.write("<xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/>");
		}
		w.write("</cellXfs><cellStyles count=\"1\"><cellStyle name=\"Normal\" xfId=\"0\" builtinId=\"0\"/></cellStyles>"
				+ "</styleSheet>");
	}

	/**
	 * The child elements are written in a fixed order: b, i, strike, u, vertAlign, then sz, color
	 * and name.
	 */
	private void writeFont(Writer w, FontFormat f) throws IOException {
		w.write("<font>");
		if (f.isBold()) {
			w.write("<b/>");
		}
		if (f.isItalic()) {
			w.write("<i/>");
		}
		if (f.isStrikeout()) {
			w.write("<strike/>");
		}
		if (f.getUnderline() != 0) {
			w.write("<u val=\"" + ChartTypeChecker.getUnderlineName(f.getUnderline()) + "\"/>");
		}
		// If both subscript and superscript are set, only subscript is written.
		if (f.isSubscript()) {
			w.write("<vertAlign val=\"subscript\"/>");
		} else if (f.isSuperscript()) {
			w.write("<vertAlign val=\"superscript\"/>");
		}
		w.write("<sz val=\"" + f.getSize() + "\"/><color indexed=\"" + ColorIndex.toIndexedValue(f.getColor())
				+ "\"/><name val=\"" + XmlEscaper.escape(f.getName()) + "\"/></font>");
	}

	/** Number formats every reader knows by id: 0-22, 37-40 and 45-49. */
	private static boolean isBuiltIn(int id) {
		// Any id of 22 or below counts as built-in, including negative ids. For example, 14 and 45
		// are built-in, while 23 and 164 are not.
		return id <= 22 || (id >= 37 && id <= 40) || (id >= 45 && id <= 49);
	}

	@Override
	public String getFileName() {
		return "styles.xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
	}
}
