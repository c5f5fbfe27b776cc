package com.tf.cvcalc.doc;

/** The text an autofilter criterion compares with. */
public class StringCriteria {
	private String text;

	public StringCriteria(String text) { this.text = text; }

	public String getText() { return text; }
	public void setText(String v) { text = v; }
	@Override
	public String toString() { return text; }
}
