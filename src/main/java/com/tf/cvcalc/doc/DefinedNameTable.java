package com.tf.cvcalc.doc;

/** The book's own defined names. */
public class DefinedNameTable extends NameTable {
	public DefinedName get(int index) {
		return (DefinedName) getItems()[index];
	}
}
