package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.reader.CellAttributes;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.ReaderContext;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.SheetReader;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.FormulaTable;
import com.tf.cvcalc.doc.Sheet;

import java.util.zip.ZipFile;

/**
 * arrayFormulas holds the array formulas and sharedFormulas the shared-formula masters while the
 * sheet is read. RowElementHandler prunes both at every row.
 */
public class XlsxSheetReader extends SheetReader {
    private FormulaTable arrayFormulas = new FormulaTable();
    private FormulaTable sharedFormulas = new FormulaTable();

	public XlsxSheetReader(ReaderContext bookReader,
			ZipFile file, String name) throws com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException {
		super(bookReader, file, name);
    }

    @Override
    protected AutoFilter createAutoFilter(Sheet sheet, CellRange cellrange) {
        return new AutoFilter(sheet, cellrange);
	}

	// element processor 물색 및 구축.
	@Override
	protected void initHandlers() {
        // The base handlers come first. The entries for "c" and "row" below are added after them.
        super.initHandlers();
		
		// 파서별로 달라져야 하는 엘리먼트 핸들러를 추가한다.
        handlers.put("c", new CellElementHandler(this));
        handlers.put("row", new RowElementHandler(this));
	}

	// accessors used by the element handlers of this package
	FormulaTable arrayFormulas() {
		return arrayFormulas;
	}

	FormulaTable sharedFormulas() {
		return sharedFormulas;
	}

	Sheet sheet() {
		return sheet;
	}

	int currentIndex() {
		return currentIndex;
	}

	CellAttributes attributes() {
		return attributes;
	}

	/**
	 * Gives CellElementHandler access to the protected onSharedStringCell hook.
	 */
	void sharedStringCellRead() {
		onSharedStringCell();
	}
}
