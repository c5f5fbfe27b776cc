/*
 * Checks that formula text survives conversion to bytes and formatting back, that malformed text
 * raises FormulaException, that ReferenceShifter moves only relative parts of references, and that
 * cells on Sheet1 report cached formula results by type. Every test uses one book whose sheets are
 * created when the test instance is built.
 */
package com.tf.cvcalc.doc.formula;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.Cell;

import org.junit.jupiter.api.Test;

/** Formula text through the converter and the formatter, shifts, and cached results. */
class FormulaTest {
	private final CalcBook book = new CalcBook();
	private final Sheet sheet1 = book.addSheet("Sheet1");
	private final FormulaConverter converter = new FormulaConverter(book, new FormulaParser(book), false);

	{
		// These run after the field initializers, so Sheet1 already exists; the round-trip cases
		// that name Sheet2, 'My Sheet' and Sheet3 depend on these sheets.
		book.addSheet("Sheet2");
		book.addSheet("My Sheet");
		book.addSheet("Sheet3");
	}

	private String roundTrip(String text) throws FormulaException {
		return book.getFormulaContext().format(converter.convert(text, true), 0, 0, 0);
	}

	@Test
	void formulasComeBackUnchanged() throws FormulaException {
		for (String text : new String[] {"SUM(A1:B2)*2", "Sheet2!$A$1", "'My Sheet'!A1:B$2", "\"A1\"&B2",
				"SUM(A:A)+SUM($1:3)", "Sheet1:Sheet3!A1", "IF(A1>0,TRUE,FALSE)", "LOG10(A1)+Name1"}) {
			assertEquals("=" + text, roundTrip(text));
		}
		// A leading '=' in the input is accepted, and the output still carries only one.
		assertEquals("=A1*2", roundTrip("=A1*2"));
	}

	@Test
	void badTextIsRejected() {
		assertThrows(FormulaException.class, () -> converter.convert("SUM(", true));
		assertThrows(FormulaException.class, () -> converter.convert("", true));
	}

	@Test
	void sharedShiftMovesRelativePartsOnly() throws FormulaException {
		byte[] f = converter.convert("A5+$A$1+A$2", true);
		// Relative parts move by one column and one row: A5 becomes B6 and A$2 becomes B$2, while
		// $A$1 stays put.
		ReferenceShifter.offsetReferences(book, f, 4, 0, 1, 1, false);
		assertEquals("=B6+$A$1+B$2", book.getFormulaContext().format(f, 0, 5, 1));
		byte[] g = converter.convert("C4+D5", true);
		// Only rows move here, by two: C4 becomes C6 and D5 becomes D7.
		ReferenceShifter.offsetReferences(book, g, 0, 0, 0, 2, false);
		assertEquals("=C6+D7", book.getFormulaContext().format(g, 0, 0, 0));
		byte[] edge = converter.convert("XFD1048576", true);
		// Moving the last cell, XFD1048576, one column to the right leaves the grid, so it formats
		// as #REF!.
		ReferenceShifter.offsetReferences(book, edge, 0, 0, 1, 0, false);
		assertEquals("=#REF!", book.getFormulaContext().format(edge, 0, 0, 0));
	}

	@Test
	void arrayMarkerFormatsAsNull() {
		assertNull(book.getFormulaContext().format(converter.createArrayReference(book, 4, 4), 0, 4, 4));
	}

	@Test
	void cachedResultsAnswerByType() throws FormulaException {
		byte[] f = converter.convert("A1", true);
		// The number result is stored as raw double bits, and flag 1 makes isAlwaysCalculate true
		// below.
		sheet1.setFormula(0, 0, f, Double.doubleToRawLongBits(3.5), (byte) 1, 0);
		// The next three results read back as boolean 1, value 0, and error code 7.
		sheet1.setFormula(0, 1, f, 0xFFFF000000010001L, (byte) 0, 0);
		sheet1.setFormula(0, 2, f, 0xFFFF000000000001L, (byte) 0, 0);
		sheet1.setFormula(0, 3, f, 0xFFFF000000070002L, (byte) 0, 0);
		sheet1.setStringFormula(0, 4, f, "ab", (byte) 0, 0);
		Cell number = sheet1.getCell(0, 0);
		assertEquals(3.5, number.getValue(book));
		assertTrue(number.isFormula());
		assertTrue(((com.tf.calc.doc.FormulaCell) number).isAlwaysCalculate());
		assertArrayEquals(f, ((com.tf.calc.doc.FormulaCell) number).getFormulaBytes());
		assertTrue(sheet1.getCell(0, 1).isBoolean());
		assertEquals(1, sheet1.getCell(0, 1).getValue(book));
		assertEquals(0, sheet1.getCell(0, 2).getValue(book));
		Cell error = sheet1.getCell(0, 3);
		assertTrue(error.isError());
		assertFalse(error.isBoolean());
		assertEquals(7, error.getErrorCode());
		// An error result is not given back as its text.
		assertFalse(error.getValue(book) instanceof String);
		assertTrue(sheet1.getCell(0, 4).isString());
		assertEquals("ab", sheet1.getCell(0, 4).getValue(book));
	}

	@Test
	void blankIsEmptyOnlyWithoutStyle() {
		// The style argument decides emptiness: 0 is empty and 3 is not.
		sheet1.setBlank(1, 0, 0);
		sheet1.setBlank(1, 1, 3);
		assertTrue(sheet1.getCell(1, 0).isEmpty());
		assertFalse(sheet1.getCell(1, 1).isEmpty());
	}
}
