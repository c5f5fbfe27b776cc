package com.tf.cvcalc.doc;

/** An external book as held in the book's link list, with its used flag. */
public class ExternalLink extends ExternalBook {
	private boolean used = true;

	public ExternalLink(FilePath path, String[] sheetNames) {
		super(path, sheetNames);
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
