/*
 * Writes the core properties part, with only its created and modified times. Both times are the
 * same instant, taken once when the part is written.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Workbook;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** docProps/core.xml: the core properties, created and modified now (W3CDTF). */
public class DocPropsCorePart extends PartBase {
	public DocPropsCorePart(Workbook book, String basePath) {
		super(basePath);
	}

	@Override
	protected void writeContent(Writer w) throws IOException {
		// Instant.toString gives a UTC ISO-8601 time ending in Z, as W3CDTF allows. Truncating to
		// seconds drops the fractional part, and the single value is reused for both elements so
		// they match.
		String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
		w.write("<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\" "
				+ "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:dcterms=\"http://purl.org/dc/terms/\" "
				+ "xmlns:dcmitype=\"http://purl.org/dc/dcmitype/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<dcterms:created xsi:type=\"dcterms:W3CDTF\">" + now + "</dcterms:created>"
				+ "<dcterms:modified xsi:type=\"dcterms:W3CDTF\">" + now + "</dcterms:modified></cp:coreProperties>");
	}

	@Override
	public String getFileName() {
		return "core.xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-package.core-properties+xml";
	}
}
