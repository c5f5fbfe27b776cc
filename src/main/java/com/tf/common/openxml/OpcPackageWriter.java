package com.tf.common.openxml;

import com.tf.common.openxml.exceptions.OpenXmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes the parts of an OPC package as zip entries; the caller supplies every part, including the content types. */
public class OpcPackageWriter {
	private final ZipOutputStream zip;
	private final Set<String> names = new HashSet<>();

	public OpcPackageWriter(OutputStream out) {
		zip = new ZipOutputStream(out);
	}

	/** Adds a part; the name has no leading "/". A name used twice (ignoring case) is an error. */
	public void addPart(String name, InputStream in, String contentType) throws IOException, OpenXmlException {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		if (name.isEmpty() || name.endsWith("/") || !names.add(name.toLowerCase())) {
			throw new OpenXmlException("bad or duplicate part name: " + name);
		}
		zip.putNextEntry(new ZipEntry(name));
		if (in != null) {
			in.transferTo(zip);
		}
		zip.closeEntry();
	}

	/** Completes the zip without closing the underlying stream. */
	public void finish() throws IOException {
		zip.finish();
	}
}
