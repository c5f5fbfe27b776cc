package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.Workbook;
import com.tf.io.XFile;

import java.io.File;
import java.io.OutputStream;

/** The document a filter works on and where its output goes: a stream, a file or an XFile. */
public class FilterContext {
	private final Workbook document;
	private OutputStream outputStream;
	private File file;
	private XFile xfile;

	public FilterContext(Workbook document, File file) {
		this.document = document;
		this.file = file;
	}

	public FilterContext(Workbook document, OutputStream outputStream) {
		this.document = document;
		this.outputStream = outputStream;
	}

	public FilterContext(Workbook document, XFile xfile) {
		this.document = document;
		this.xfile = xfile;
	}

	public Workbook getDocument() {
		return document;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public File getFile() {
		return file;
	}

	public XFile getXFile() {
		return xfile;
	}
}
