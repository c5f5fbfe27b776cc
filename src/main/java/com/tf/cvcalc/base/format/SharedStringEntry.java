package com.tf.cvcalc.base.format;

/** A cell format (cellXfs entry): font index and number format id. */
public class SharedStringEntry {
	private short fontIndex;
	private int numberFormat;

	public SharedStringEntry(short fontIndex, int numberFormatId) {
		this.fontIndex = fontIndex;
		this.numberFormat = numberFormatId;
	}

	public short getFontIndex() {
		return fontIndex;
	}

	public void setFontIndex(short fontIndex) {
		this.fontIndex = fontIndex;
	}

	public int getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(int numberFormat) {
		this.numberFormat = numberFormat;
	}
}
