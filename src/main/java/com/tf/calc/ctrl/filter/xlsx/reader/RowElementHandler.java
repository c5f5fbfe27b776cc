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

        // At each new row, drops array and shared-formula entries whose range no longer covers the
        // row, so lookups see only formulas that can still apply.
        removeCellsOutsideColumn(sheetReader.columnCellList(), sheetReader.currentIndex());
        removeCellsOutsideColumn(sheetReader.rowCellList(), sheetReader.currentIndex());
	}

    private void removeCellsOutsideColumn(FormulaTable cellList, int currentIndex) {
        for (int ii = 0; ii < cellList.size(); ii++) {
            if (!cellList.get(ii).getRange().containsRow(currentIndex)) {
                // ii-- offsets the shift after removal so the next entry is not skipped.
                cellList.remove(ii--);
			}
		}
	}
}
