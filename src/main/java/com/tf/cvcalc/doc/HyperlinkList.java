package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The hyperlinks of a sheet, in insertion order. */
public class HyperlinkList {
	private final List<Hyperlink> links = new ArrayList<>();

	public int size() { return links.size(); }
	public Hyperlink get(int i) { return links.get(i); }
	public void add(Hyperlink link) { links.add(link); }
}
