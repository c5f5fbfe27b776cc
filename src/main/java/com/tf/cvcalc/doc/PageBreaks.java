package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The manual row or column page breaks of a sheet. */
public class PageBreaks {
	private final List<PageBreak> breaks = new ArrayList<>();

	public int size() { return breaks.size(); }
	/** The live list of PageBreak. */
	public List<PageBreak> getBreaks() { return breaks; }
}
