package com.tf.cvcalc.doc;

/** A sheet span referred to by formulas: book (-1 = this book, else external link position) and first/last sheet. */
public class ExternSheetRange {
	private final int bookIndex, firstSheet, lastSheet;

	public ExternSheetRange(int bookIndex, int firstSheet, int lastSheet) {
		this.bookIndex = bookIndex;
		this.firstSheet = firstSheet;
		this.lastSheet = lastSheet;
	}

	public int getBookIndex() {
		return bookIndex;
	}

	public int getFirstSheet() {
		return firstSheet;
	}

	public int getLastSheet() {
		return lastSheet;
	}
}
