/*
 * Fills one sheet cell at the close of each cell element that XlsxSheetReader registers under "c".
 * end converts the formula text, then tries five cases in a fixed order: shared-formula master,
 * shared-formula dependent, array anchor, array member, and finally a plain value cell. State is
 * shared through sheetReader, namely the parsed attributes, the current row index and the two
 * formula tables that RowElementHandler prunes at the start of each row.
 */
package com.tf.calc.ctrl.filter.xlsx.reader;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.FormulaCell;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.FormulaCodec;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.CellAttributes;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.CellTagHandler;
import com.tf.cvcalc.ctrl.filter.xlsx.reader.XlsxValueParser;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SharedFormula;
import com.tf.cvcalc.doc.formula.ReferenceShifter;

import org.xml.sax.SAXException;

class CellElementHandler extends CellTagHandler {
	/**
	 * This is kept as the concrete XlsxSheetReader so the handler can use its package-private
	 * accessors for the sheet, row, attributes and formula tables.
	 */
	final XlsxSheetReader sheetReader;

	CellElementHandler(XlsxSheetReader sheetReader) {
        super(sheetReader);
		
		this.sheetReader = sheetReader;
    }
	
    /**
     * For an array formula, records the range in the sheet's array-formula table and writes the
     * anchor cell with an array reference. It also keeps the entry in arrayFormulas so later
     * cells in the range are found by readArrayMember.
     */
    private boolean readArrayFormula(CellAttributes attr, byte[] convertedFormula) {
    	// Any exception while building the entry makes this return false, for example a sheet that
    	// is not a CalcSheet. end then goes on to readArrayMember and the plain-value path.
    	if (null != attr.getFormulaType() && attr.getFormulaType().equals("array")) {
			try {
				CalcSheet sheet = (CalcSheet) sheetReader.sheet();
				ArrayFormula arrayFormula;
				arrayFormula = new ArrayFormula(sheetReader.sheet().getSheetIndex(), 
						(CellRange) attr.getFormulaRange().clone(), convertedFormula, (byte) 0);
				sheet.getArrayFormulaTable().add(arrayFormula);

                // The anchor cell stores this array reference, built from the current row and
                // column, rather than the converted formula bytes.
                byte[] result = sheetReader.getFormulaConverter().createArrayReference(
                        sheetReader.sheet().getBook(), sheetReader.currentIndex(), attr.getColumn());

                setCellValue(sheetReader.sheet(), attr, sheetReader.currentIndex(), result);
                sheetReader.arrayFormulas().add(arrayFormula);
			} catch (Exception e) {
                if (Debug.enabled) {
                    e.printStackTrace();
                }
                return false;
            }
			
			return true;
    	}
    	
		return false;
	}
	
    /**
     * This check has no formula-type test, so any cell that falls inside a tracked array range is
     * written with the anchor's formula. For example, a plain cell at B3 inside an array over
     * B2:B4 gets a copy of the formula held at B2.
     */
    private boolean readArrayMember(CellAttributes attr) {
		ArrayFormula ti = (ArrayFormula) sheetReader.arrayFormulas().find(sheetReader.currentIndex(), attr.getColumn());
		
    	if (ti != null) {
            FormulaCell sharedCell = (FormulaCell) sheetReader.sheet().getCell(ti.getRange().getFirstRow(),
                    ti.getRange().getFirstColumn());
			// Each member gets its own copy, so later changes to one cell's bytes leave the anchor
			// unchanged.
			byte[] result = new byte[sharedCell.getFormula().length]; // copies value
            System.arraycopy(sharedCell.getFormula(), 0, result, 0, result.length);

            setCellValue(sheetReader.sheet(), attr, sheetReader.currentIndex(), result);
			
    		return true;
    	}
    	
		return false;
	}
	
    /**
     * A shared formula with a ref range is the master cell. Its converted formula is kept in
     * sharedFormulas for the dependent cells that follow.
     */
    private boolean readSharedFormula(CellAttributes attr, byte[] convertedFormula) {
		// Requiring a range separates the master from its dependents, which carry the "shared"
		// type without a range and are handled by readSharedFormulaValue.
		if (attr.hasRange() && (null != attr.getFormulaType()) && attr.getFormulaType().equals("shared")) {
			SharedFormula si;
			si = new SharedFormula((CellRange) attr.getFormulaRange().clone(), convertedFormula);

            setCellValue(sheetReader.sheet(), attr, sheetReader.currentIndex(), convertedFormula);

            // The entry is added only after the master cell is written, so lookups from later
            // cells in the same range find it.
            sheetReader.sharedFormulas().add(si);
    		return true;
    	}
    	
		return false;
	}

	/**
	 * This returns true for every "shared" cell that reaches it. If no master covers the cell,
	 * nothing is written and end stops there.
	 */
	private boolean readSharedFormulaValue(CellAttributes attr) {
		if ((null != attr.getFormulaType()) && attr.getFormulaType().equals("shared")) {
			SharedFormula ti = (SharedFormula) sheetReader.sharedFormulas().find(sheetReader.currentIndex(), attr.getColumn());

			if (ti != null) {
				byte[] savedValue = ti.getFormula();
				byte[] result = new byte[savedValue.length]; // copies value
				// offsetReferences changes the copy in place, which leaves the master's bytes
				// unshifted for the dependents that follow.
				System.arraycopy(savedValue, 0, result, 0, result.length);

                // Example: a master range B2:D5 gives firstRow 1 and firstColumn 1. For a cell at
                // row 4, column 3 the call passes a column delta of 2 and then a row delta of 3,
                // so the column offset comes first.
                int firstRow = ti.getRange().getFirstRow();
                int firstColumn = ti.getRange().getFirstColumn();
                
                // shifts the shared formula's references to this cell
                ReferenceShifter.offsetReferences(sheetReader.sheet().getBook(), result, firstRow, firstColumn,
                        attr.getColumn() - firstColumn, sheetReader.currentIndex() - firstRow, false);
				setCellValue(sheetReader.sheet(), attr, sheetReader.currentIndex(), result);
			}

			return true;
		}

		return false;
	}
	
	public void end(String data) throws SAXException {
        byte[] convertedFormula = null;
        // If conversion throws, convertedFormula stays null, and the cell is then written from its
        // cached value alone, as if it had no formula.
        if (null != sheetReader.attributes().getFormula()) {
			try {
				if (null != sheetReader.attributes().getFormulaType() && sheetReader.attributes().getFormulaType().equals("array")) {
					convertedFormula = sheetReader.getFormulaConverter().convertArray(
							sheetReader.attributes().getFormula(), true);
				} else {
					convertedFormula = sheetReader.getFormulaConverter().convert(
							sheetReader.attributes().getFormula(), true);
				}
			} catch (Exception e) {
                if (Debug.enabled) {
                    e.printStackTrace();
				}
			}
		}

		// The master check must come before readSharedFormulaValue, because that method also
		// matches every "shared" cell and would otherwise treat a master as a dependent.
		if (readSharedFormula(sheetReader.attributes(), convertedFormula)) {
			return;
		}
		if (readSharedFormulaValue(sheetReader.attributes())) {
			return;
		}

		// A new anchor is registered before any member lookup, so the cells after it in its range
		// find it in arrayFormulas.
		if (readArrayFormula(sheetReader.attributes(), convertedFormula)) {
			return;
		}

        if (readArrayMember(sheetReader.attributes())) {
			return;
		}
		
		// This is the fallback for a cell that matched none of the four formula cases, and formula
		// may be null here.
		setCellValue(sheetReader.sheet(), sheetReader.attributes(), sheetReader.currentIndex(), convertedFormula);
    }

    /**
     * Chooses the cell kind from the type attribute. Any type other than null, "s", "b", "e" and
     * "str" writes nothing.
     */
    private void setCellValue(Sheet sheet, CellAttributes attr, int index, byte[] formula) {
        if (null == attr.getType()) {
            if (null == attr.getValue()) { // 널라벨
                sheet.setBlank(index, attr.getColumn(), attr.getStyleIndex());
            } else { // 넘버라벨
                // A non-numeric value makes parseDouble throw NumberFormatException, which leaves
                // end without writing the cell.
                double doubleValue = Double.parseDouble(attr.getValue());

                if (formula == null) { // 수식이 없음
                    sheet.setNumber(index, attr.getColumn(), doubleValue, attr.getStyleIndex());
                } else { // 수식이 있음
                    // The cached result is stored as the raw IEEE bits of the double; for example,
                    // "2.5" is stored as the bits of 2.5.
                    sheet.setFormula(index, attr.getColumn(), formula,
                            Double.doubleToRawLongBits(doubleValue), (byte) 0, attr.getStyleIndex());
                }
            }
        } else {
            if (attr.getType().equals("s")) { // 문자열 라벨
                // With no formula and no value, an "s" cell writes nothing at all.
                if (formula != null) { // 수식이 있음
                    sheet.setStringFormula(index, attr.getColumn(), formula, attr.getValue(), (byte) 0, attr.getStyleIndex());
                } else if (null != attr.getValue()) {
                    // The reader is notified before the label is set, for each shared-string cell
                    // that is read.
                    sheetReader.sharedStringCellRead();
                    sheet.setLabel(index, attr.getColumn(), attr.getSharedStringIndex(), attr.getStyleIndex());
                }
            } else if (attr.getType().equals("b")) { // 불린라벨
                if (formula != null) { // 수식이 있음
                    // cached result bits for FALSE / TRUE
                    long result = -281474976710655L;
                    double value = Double.parseDouble(attr.getValue());
                    // The value "1" parses to 1.0 and selects the second constant. "0", or any
                    // other number, keeps the first.
                    if (value == 1.0) {
                        result = -281474976645119L;
                    }

                    sheet.setFormula(index, attr.getColumn(), formula, result, (byte) 0, attr.getStyleIndex());
                } else {
                    boolean boolValue = XlsxValueParser.parseBoolean(attr.getValue());
                    sheet.setBoolean(index, attr.getColumn(), boolValue, attr.getStyleIndex());
                }
            } else if (attr.getType().equals("e")) { // 에러라벨
                if (formula != null) { // 수식이 있음
                    // cached result bits for the error value
                    long error = -281474975203326L;
                    // Error text not in this list keeps the default constant set just above.
                    if      (attr.getValue().equals("#VALUE!"))  error = -281474975727614L;
                    else if (attr.getValue().equals("#DIV/0!"))  error = -281474976251902L;
                    else if (attr.getValue().equals("#N/A"))     error = -281474973958142L;
                    else if (attr.getValue().equals("#NAME?"))   error = -281474974810110L;
                    else if (attr.getValue().equals("#NULL!"))   error = -281474976710654L;
                    else if (attr.getValue().equals("#NUM!"))    error = -281474974351358L;

                    sheet.setFormula(index, attr.getColumn(), formula, error, (byte) 0, attr.getStyleIndex());
                } else {
                    byte errorType = FormulaCodec.getErrorCode(attr.getValue());

                    sheet.setError(index, attr.getColumn(), errorType, attr.getStyleIndex());
                }
            } else if (attr.getType().equals("str")) { // 수식의 예외 결과 라벨 (e.g. LEFT(A1), 
                                                 //                     A1=0인 상황에서 ROW(A1), INDEX(A1:C1,0))
                if (formula != null) { // 수식이 있음
                    // A missing cached value becomes an empty string, so the string formula never
                    // receives null.
                    String strValue = ((null != attr.getValue()) ? attr.getValue() : "");
                    sheet.setStringFormula(index, attr.getColumn(), formula, strValue, (byte) 0, attr.getStyleIndex());
                } else {
                    // The text is added to the book's shared string table, and the id it returns
                    // becomes the cell's label.
                    int id = sheet.getBook().addSharedString(attr.getValue());
                    sheet.setLabel(index, attr.getColumn(), id, attr.getStyleIndex());
                }
            }
        }
    }
}
