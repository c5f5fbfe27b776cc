/*
 * Holds the attributes of one font as mutable fields, each set and read through its own setter and
 * getter with no checks between them. A new instance is an 11-point Calibri with every flag off,
 * underline 0 and colour 0.
 */
package com.tf.cvcalc.base.format;

/** A font: size in points, colour as a palette index, underline 0 none / 1 single / 2 double. */
public class FontFormat {
	private String name = "Calibri";
	private int size = 11;
	private boolean bold;
	private boolean italic;
	private int underline;
	private boolean strikeout;
	private boolean subscript;
	private boolean superscript;
	private int color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public int getUnderline() {
		return underline;
	}

	/**
	 * Stored as given, with no check; values other than 0, 1 and 2 are kept too.
	 */
	public void setUnderline(int underline) {
		this.underline = underline;
	}

	public boolean isStrikeout() {
		return strikeout;
	}

	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	public boolean isSubscript() {
		return subscript;
	}

	public void setSubscript(boolean subscript) {
		this.subscript = subscript;
	}

	public boolean isSuperscript() {
		return superscript;
	}

	public void setSuperscript(boolean superscript) {
		this.superscript = superscript;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Reads the same field as getColor.
	 */
	public int getColorIndex() {
		return color;
	}

	public void setColor(int paletteIndex) {
		this.color = paletteIndex;
	}
}
