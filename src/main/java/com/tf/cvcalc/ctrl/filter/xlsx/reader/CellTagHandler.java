/*
 * Starts each c element by resetting the sheet reader's shared cell attributes, then filling in
 * their column, type and style.
 */
package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.doc.CellRange;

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
		CellRange ref = CellRange.parse(attributes.getValue("r"));
		// With no r attribute, the cell takes the column after the previous cell, so lastColumn
		// must be updated for every cell.
		int column = ref != null ? ref.getFirstColumn() : reader.lastColumn + 1;
		reader.lastColumn = column;
		attr.setColumn(column);
		String type = attributes.getValue("t");
		attr.setType("n".equals(type) ? null : "inlineStr".equals(type) ? "str" : type);
		String s = attributes.getValue("s");
		attr.setStyleIndex(s == null ? 0 : Integer.parseInt(s.trim()));
	}
}
