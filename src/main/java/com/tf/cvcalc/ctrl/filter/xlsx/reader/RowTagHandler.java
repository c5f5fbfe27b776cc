package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Sets the reader's current row from r (1-based in the file), or the next row when r is absent. */
public class RowTagHandler extends TagHandler {
	protected final SheetReader reader;

	protected RowTagHandler(SheetReader reader) {
		this.reader = reader;
	}

	public void start(String name, Attributes attributes) throws SAXException {
		String r = attributes.getValue("r");
		reader.currentIndex = r != null ? Integer.parseInt(r.trim()) - 1 : reader.currentIndex + 1;
		reader.lastColumn = -1;
	}
}
