package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.Workbook;

import java.util.Map;

/** Maps an external link's list position to its written 1-based number; the map is read on each call. */
public class ExternalLinkIndexConverter {
	private final Map<Integer, Integer> numbers;

	public ExternalLinkIndexConverter(Workbook book, Map<Integer, Integer> numbers) {
		this.numbers = numbers;
	}

	/** The mapped number, or position + 1 when the map has none. */
	public int toWrittenIndex(int position) {
		Integer n = numbers.get(position);
		return n != null ? n : position + 1;
	}
}
