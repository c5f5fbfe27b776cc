package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Fills the reader's cell attributes from a c element; a subclass stores the cell at its end. */
public abstract class CellTagHandler extends TagHandler {
	protected final SheetReader reader;

	protected CellTagHandler(SheetReader reader) {
		this.reader = reader;
	}

	public void start(String name, Attributes attributes) throws SAXException {
		CellAttributes attr = reader.attributes;
		attr.reset();
		String r = attributes.getValue("r");
		int column = r == null ? -1 : column(r);
		if (column < 0) {
			column = reader.lastColumn + 1;
		}
		reader.lastColumn = column;
		attr.setColumn(column);
		String type = attributes.getValue("t");
		attr.setType("n".equals(type) ? null : "inlineStr".equals(type) ? "str" : type);
		String s = attributes.getValue("s");
		attr.setStyleIndex(s == null ? 0 : Integer.parseInt(s.trim()));
	}

	/** The 0-based column of the letters that begin a cell reference, or -1 when there are none. */
	static int column(String ref) {
		int column = 0;
		for (int i = 0; i < ref.length() && Character.isLetter(ref.charAt(i)); i++) {
			column = column * 26 + Character.toUpperCase(ref.charAt(i)) - 'A' + 1;
		}
		return column - 1;
	}
}
