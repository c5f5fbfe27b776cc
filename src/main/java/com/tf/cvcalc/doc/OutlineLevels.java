package com.tf.cvcalc.doc;

/** Highest outline levels of a sheet, stored as level + 1 (0 = no outline). */
public class OutlineLevels {
	private int columnLevel;
	private int rowLevel;

	public int getColumnLevel() {
		return columnLevel;
	}

	public int getRowLevel() {
		return rowLevel;
	}

}
