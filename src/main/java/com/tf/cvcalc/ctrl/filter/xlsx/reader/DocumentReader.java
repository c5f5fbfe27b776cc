/*
 * Opens an xlsx package by finding its workbook part and passing it, with the URI of the package's
 * directory, to a book reader that a subclass creates. The package relationships are tried first,
 * then the content-type overrides. The static helpers read a part's relationships into a map keyed
 * by id, with internal targets resolved, and SAX-parse a single part; the book reader uses them
 * too.
 */
package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Finds the workbook part of a package and reads it through the book reader a subclass supplies. */
public abstract class DocumentReader implements ReaderContext {
	protected Workbook document;
	protected ZipFile file;
	private BookReader bookReader;

	protected DocumentReader(Workbook document, ZipFile file) throws XlsxException {
		this.document = document;
		this.file = file;
	}

	protected abstract BookReader createBookReader(Workbook document, ReaderContext docReader, ZipFile file,
			String workspaceUri) throws XlsxException;

	public FormulaConverter getFormulaConverter() {
		// Null until read has created the book reader.
		return bookReader == null ? null : bookReader.getFormulaConverter();
	}

	/** Reads the workbook part found through the package relationships or, failing that, the content types. */
	public void read() throws XlsxException {
		String workbookPart = null;
		for (String[] rel : readRelationships(file, "").values()) {
			if (rel[0].endsWith("/officeDocument")) {
				workbookPart = rel[1];
				break;
			}
		}
		// The content types are also tried when the relationship names a part that the zip does
		// not contain.
		if (workbookPart == null || file.getEntry(workbookPart) == null) {
			String[] found = new String[1];
			parse(file, "[Content_Types].xml", new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes a) {
					String type = a.getValue("ContentType"), name = a.getValue("PartName");
					// Only the first matching Override is kept; workbook, template and
					// macro-enabled content types all qualify.
					if (found[0] == null && "Override".equals(localName) && type != null && name != null
							&& (type.endsWith("sheet.main+xml") || type.endsWith("template.main+xml")
									|| type.endsWith("macroEnabled.main+xml"))) {
						// Part names in the content types start with a slash, but zip entry names
						// do not.
						found[0] = name.startsWith("/") ? name.substring(1) : name;
					}
				}
			});
			workbookPart = found[0];
		}
		if (workbookPart == null) {
			throw new XlsxException("no workbook part in " + file.getName());
		}
		// The book reader resolves relative external link targets against this directory URI.
		String workspaceUri = new File(file.getName()).getAbsoluteFile().getParentFile().toURI().toString();
		bookReader = createBookReader(document, this, file, workspaceUri);
		bookReader.read(workbookPart);
	}

	/** Reads the relationships of a part ("" for the package): id to {type, target part or external target}. */
	static Map<String, String[]> readRelationships(ZipFile zip, String part) throws XlsxException {
		int slash = part.lastIndexOf('/');
		// Example: xl/workbook.xml maps to xl/_rels/workbook.xml.rels, and the package part ""
		// (slash -1) maps to _rels/.rels.
		String rels = part.substring(0, slash + 1) + "_rels/" + part.substring(slash + 1) + ".rels";
		Map<String, String[]> map = new LinkedHashMap<>();
		try {
			URI base = new URI(null, null, "/" + part, null);
			parse(zip, rels, new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
					String id = a.getValue("Id"), type = a.getValue("Type"), target = a.getValue("Target");
					if (!"Relationship".equals(localName) || id == null || type == null || target == null) {
						return;
					}
					if (!"External".equals(a.getValue("TargetMode"))) {
						// Example: from xl/workbook.xml, worksheets/sheet1.xml resolves to
						// /xl/worksheets/sheet1.xml, and the leading slash is then dropped to
						// match the zip entry.
						target = base.resolve(toUri(target.replace('\\', '/'))).getPath();
						if (target.startsWith("/")) {
							target = target.substring(1);
						}
					}
					// A repeated Id replaces the earlier value but keeps its first place in the
					// map.
					map.put(id, new String[] {type, target});
				}
			});
		} catch (URISyntaxException e) {
			throw new XlsxException("bad part name " + part, e);
		}
		return map;
	}

	/**
	 * A target that is not a valid URI as written, such as one with spaces, is tried again as a
	 * bare path, which this constructor quotes.
	 */
	static URI toUri(String target) throws SAXException {
		try {
			return new URI(target);
		} catch (URISyntaxException e) {
			try {
				return new URI(null, null, target, null);
			} catch (URISyntaxException e2) {
				throw new SAXException("bad relationship target " + target, e2);
			}
		}
	}

	/** SAX-parses a part, namespace-aware; false when the package has no such part. */
	static boolean parse(ZipFile zip, String part, DefaultHandler handler) throws XlsxException {
		ZipEntry entry = zip.getEntry(part);
		if (entry == null) {
			// A missing part returns false instead of throwing, so each caller decides whether
			// that is an error.
			return false;
		}
		try (InputStream in = zip.getInputStream(entry)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A part with a DOCTYPE declaration fails to parse and surfaces as XlsxException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(in, handler);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			throw new XlsxException("cannot read " + part + ": " + e.getMessage(), e);
		}
		return true;
	}
}
