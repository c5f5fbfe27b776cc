package com.tf.cvcalc.doc.filter;

import java.io.IOException;

/** A filter that writes a document to the output its context names. */
public interface ExportFilter {
	void init(FilterContext context) throws IOException;

	boolean write() throws IOException;

	FilterParameter[] getFilterOptions();

	FilterParameter[] getFilterDetails();
}
