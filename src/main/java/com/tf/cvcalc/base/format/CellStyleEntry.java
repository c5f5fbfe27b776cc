package com.tf.cvcalc.base.format;

/** A cell format (cellXfs entry): font index and number format id. */
public class CellStyleEntry {
	private short fontIndex;
	private int numberFormat;

	public CellStyleEntry(short fontIndex, int numberFormatId) {
		this.fontIndex = fontIndex;
		this.numberFormat = numberFormatId;
	}

	public short getFontIndex() {
		return fontIndex;
	}

	public int getNumberFormat() {
		return numberFormat;
	}
}
