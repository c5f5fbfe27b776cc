/*
 * At the start of each row, after the base row handling has run, drops every array and shared
 * formula whose range does not contain the current row. The tables then hold only ranges that
 * cover the row whose cells CellElementHandler is about to read. A dropped range is not restored
 * later.
 */
package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.reader.RowTagHandler;
import com.tf.cvcalc.doc.FormulaTable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class RowElementHandler extends RowTagHandler {
	final XlsxSheetReader sheetReader;
	
	RowElementHandler(XlsxSheetReader sheetReader) {
        super(sheetReader);
		
		this.sheetReader = sheetReader;
	}
	
    @Override
	public void start(String name, Attributes attributes)
			throws SAXException {
		super.start(name, attributes);

        removeFormulasOutsideRow(sheetReader.arrayFormulas(), sheetReader.currentIndex());
        removeFormulasOutsideRow(sheetReader.sharedFormulas(), sheetReader.currentIndex());
	}

    private void removeFormulasOutsideRow(FormulaTable formulas, int row) {
        for (int ii = 0; ii < formulas.size(); ii++) {
            if (!formulas.get(ii).getRange().containsRow(row)) {
                // Decrementing ii after the remove makes the loop re-check the slot it just
                // cleared. For example, removing index 2 of five entries moves the old index 3
                // into slot 2.
                formulas.remove(ii--);
			}
		}
	}
}
