package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The book's shared strings, in index order. */
public class SharedStringTable {
	private final List<SharedStringEntry> entries = new ArrayList<>();

	/** Appends an entry and returns its index. */
	public int add(SharedStringEntry entry) {
		entries.add(entry);
		return entries.size() - 1;
	}

	public SharedStringEntry get(int index) {
		return entries.get(index);
	}

	/** Index of this very entry (identity), or -1. */
	public int indexOf(Object entry) {
		return entries.indexOf(entry);
	}

	public int size() {
		return entries.size();
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}
}
