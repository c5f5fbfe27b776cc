package com.tf.calc.ctrl.filter.xlsx.write;

import java.io.InputStream;
import java.util.List;

/** A node of the export part tree: one package part and the parts below it. */
public interface PartNode {
	boolean hasContent();

	/** The full part name without a leading "/", e.g. "xl/worksheets/sheet1.xml". */
	String getPartName();

	/** The part's bytes; the caller closes the stream. */
	InputStream getInputStream();

	String getPartContentType();

	void releaseContent();

	/** The child parts, or null. */
	List<PartNode> getChildren();
}
