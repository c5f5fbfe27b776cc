package com.tf.cvcalc.doc;

/** An encoded file path: char 3 separates folders, '@' starts a UNC path; type 1 drive, 2 root-relative, 0 other. */
public class FilePath {
	private final String text;
	private final int type;

	public FilePath(String text, int type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}
}
