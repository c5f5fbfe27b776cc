package com.tf.calc.ctrl.filter.xlsx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.filter.FilterContext;

import org.w3c.dom.Document;

/** Builds .xlsx packages from XML text and reads written ones back. */
final class Zips {
	private Zips() {
	}

	/** Exports a book to a file with XlsxExportFilter, reads the package back and checks it. */
	static Map<String, byte[]> export(Workbook book, File file) throws Exception {
		XlsxExportFilter filter = new XlsxExportFilter();
		filter.init(new FilterContext(book, file));
		if (!filter.write()) {
			throw new AssertionError("export failed");
		}
		Map<String, byte[]> parts = read(file);
		check(parts);
		return parts;
	}

	/** Writes name/text pairs as a zip file. */
	static File write(File file, String... nameAndText) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < nameAndText.length; i += 2) {
				zip.putNextEntry(new ZipEntry(nameAndText[i]));
				zip.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return file;
	}

	/** Reads every entry of a zip file as bytes, in order. */
	static Map<String, byte[]> read(File file) throws IOException {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		try (ZipFile zip = new ZipFile(file)) {
			for (ZipEntry e : java.util.Collections.list(zip.entries())) {
				try (InputStream in = zip.getInputStream(e)) {
					if (parts.put(e.getName(), in.readAllBytes()) != null) {
						throw new IOException("duplicate part " + e.getName());
					}
				}
			}
		}
		return parts;
	}

	/** The text of a part, or null. */
	static String text(Map<String, byte[]> parts, String name) {
		byte[] b = parts.get(name);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	/**
	 * Checks the package: every XML part is well-formed, every part has a content type and every
	 * internal relationship target exists.
	 */
	static void check(Map<String, byte[]> parts) throws Exception {
		Document types = xml(parts, "[Content_Types].xml");
		java.util.Set<String> defaults = new java.util.HashSet<>();
		java.util.Set<String> overrides = new java.util.HashSet<>();
		org.w3c.dom.NodeList list = types.getElementsByTagNameNS("*", "Default");
		for (int i = 0; i < list.getLength(); i++) {
			defaults.add(((org.w3c.dom.Element) list.item(i)).getAttribute("Extension").toLowerCase());
		}
		list = types.getElementsByTagNameNS("*", "Override");
		for (int i = 0; i < list.getLength(); i++) {
			overrides.add(((org.w3c.dom.Element) list.item(i)).getAttribute("PartName"));
		}
		for (String name : parts.keySet()) {
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			if (ext.equals("xml") || ext.equals("rels") || ext.equals("vml")) {
				xml(parts, name);
			}
			if (!name.equals("[Content_Types].xml") && !overrides.contains("/" + name) && !defaults.contains(ext)) {
				throw new AssertionError("no content type for " + name);
			}
			if (!name.endsWith(".rels")) {
				continue;
			}
			String dir = name.substring(0, name.indexOf("_rels/"));
			org.w3c.dom.NodeList rels = xml(parts, name).getElementsByTagNameNS("*", "Relationship");
			for (int i = 0; i < rels.getLength(); i++) {
				org.w3c.dom.Element r = (org.w3c.dom.Element) rels.item(i);
				if (r.getAttribute("TargetMode").equals("External")) {
					continue;
				}
				String target = java.net.URI.create("/" + dir).resolve(r.getAttribute("Target")).getPath().substring(1);
				if (!parts.containsKey(target)) {
					throw new AssertionError(name + " points at a missing part " + target);
				}
			}
		}
	}

	/** Parses a part as namespace-aware XML; fails when it is not well-formed. */
	static Document xml(Map<String, byte[]> parts, String name) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(parts.get(name)));
	}
}
