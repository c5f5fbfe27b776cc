/*
 * Writes the extended properties of the workbook. One pass over the sheets splits their escaped
 * names into worksheets and chart sheets and counts each group. HeadingPairs then gets a name and
 * count variant for each non-empty group, and TitlesOfParts lists the worksheet names first and
 * the chart-sheet names after them, matching the order of the pairs.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;

/** docProps/app.xml: the extended properties, listing the sheets. */
public class DocPropsAppPart extends PartBase {
	private final Workbook book;

	public DocPropsAppPart(Workbook book, String basePath) {
		super(basePath);
		this.book = book;
	}

	/** HeadingPairs counts the worksheets and the chart sheets; TitlesOfParts names them in that order. */
	@Override
	protected void writeContent(Writer w) throws IOException {
		StringBuilder sheets = new StringBuilder();
		StringBuilder charts = new StringBuilder();
		int sheetCount = 0;
		int chartCount = 0;
		for (int i = 0; i < book.getNumberOfSheets(); i++) {
			Sheet sheet = book.getSheet(i);
			// Sheet type 2 is counted as a chart sheet; every other type counts as a worksheet.
			boolean chart = sheet.getSheetType() == 2;
			(chart ? charts : sheets).append("<vt:lpstr>").append(XmlEscaper.escape(sheet.getSheetName())).append("</vt:lpstr>");
			chartCount += chart ? 1 : 0;
			sheetCount += chart ? 0 : 1;
		}
		w.write("<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\" "
				+ "xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\"><DocSecurity>0</DocSecurity>");
		// Each non-empty group adds two variants, its name and its count. For example, 3
		// worksheets and 1 chart sheet give pairs 2, a HeadingPairs vector of size 4, and a
		// TitlesOfParts vector of size 4.
		int pairs = (sheetCount > 0 ? 1 : 0) + (chartCount > 0 ? 1 : 0);
		// A book with no sheets gets only DocSecurity.
		if (pairs > 0) {
			w.write("<HeadingPairs><vt:vector size=\"" + 2 * pairs + "\" baseType=\"variant\">"
					+ pair("Worksheets", sheetCount) + pair("Charts", chartCount) + "</vt:vector></HeadingPairs>"
					+ "<TitlesOfParts><vt:vector size=\"" + (sheetCount + chartCount) + "\" baseType=\"lpstr\">"
					+ sheets + charts + "</vt:vector></TitlesOfParts>");
		}
		w.write("</Properties>");
	}

	/**
	 * An empty group returns "", so it adds no variants, which keeps the output in line with the
	 * size computed from pairs.
	 */
	private static String pair(String name, int count) {
		return count == 0 ? "" : "<vt:variant><vt:lpstr>" + name + "</vt:lpstr></vt:variant><vt:variant><vt:i4>" + count
				+ "</vt:i4></vt:variant>";
	}

	@Override
	public String getFileName() {
		return "app.xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
	}
}
