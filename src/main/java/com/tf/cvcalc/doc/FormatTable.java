package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.format.CellFormat;

import java.util.SortedMap;
import java.util.TreeMap;

/** Number formats by id. */
public class FormatTable {
	private final SortedMap<Integer, CellFormat> formats = new TreeMap<>();

	public void put(int id, CellFormat format) {
		formats.put(id, format);
	}

	/** The format with this id, or null. */
	public CellFormat getFormat(int id) {
		return formats.get(id);
	}

	public SortedMap<Integer, CellFormat> getFormats() {
		return formats;
	}
}
