package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.text.FormatRun;

/** A shared-string entry: text and its font runs (null for plain text). */
public class SharedStringEntry {
	private final String text;
	private final FormatRun[] runs;

	public SharedStringEntry(String text, FormatRun[] runs) {
		this.text = text;
		this.runs = runs;
	}

	public String getText() {
		return text;
	}

	public FormatRun[] getRuns() {
		return runs;
	}
}
