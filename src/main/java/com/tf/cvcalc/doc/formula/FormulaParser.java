/*
 * Splits formula text into plain text runs and ReferenceToken objects. parse masks double-quoted
 * literals, runs the REFERENCE pattern over the masked copy, and hands each match's sheet prefix
 * and body to toReference. toReference works out rows, columns and flags. externSheet maps a
 * prefix, which may carry a [n] external book number, to the index that the book's extern-sheet
 * table returns. A match that cannot be resolved stays inside the surrounding text run.
 */
package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.ExternalBook;
import com.tf.cvcalc.doc.ReferenceToken;
import com.tf.cvcalc.doc.Workbook;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits formula text into text runs and references; sheet prefixes resolve against the book. */
public class FormulaParser {
	/**
	 * Zero-based limits: column("XFD") = 24*676 + 6*26 + 4 - 1 = 16383. They are also the far ends
	 * of whole-row and whole-column ranges and the bounds that ReferenceShifter checks.
	 */
	public static final int MAX_ROW = 1048575, MAX_COLUMN = 16383;
	/** An unquoted sheet name. */
	public static final String NAME = "[A-Za-z_\\u0080-\\uFFFF][\\w.\\u0080-\\uFFFF]*";
	/**
	 * Seven digits at most, so row() cannot overflow here; "A9999999" parses to 9999998 and is
	 * rejected by the range check in toReference.
	 */
	private static final String CELL = "\\$?[A-Z]{1,3}\\$?\\d{1,7}";
	/**
	 * Group 1 is an optional prefix ending in '!', and group 2 is a cell, a cell range, a column
	 * range such as A:C, or a row range such as 1:3. The lookahead rejects a match followed by
	 * '(', so a function call like LOG10( is not read as a cell.
	 */
	private static final Pattern REFERENCE = Pattern.compile("(?<![\\w.$!:'\\]])"
			+ "('(?:[^']|'')+'!|(?:\\[\\d+\\])?" + NAME + "(?::" + NAME + ")?!)?"
			+ "(" + CELL + "(?::" + CELL + ")?|\\$?[A-Z]{1,3}:\\$?[A-Z]{1,3}|\\$?\\d+:\\$?\\d+)"
			+ "(?![\\w.(!\\['])");
	/**
	 * Every group may be empty, so matches() succeeds on each side of a body; on "$3" the '$'
	 * lands in group 1 because there are no letters.
	 */
	private static final Pattern PART = Pattern.compile("(\\$?)([A-Z]*)(\\$?)(\\d*)");
	private static final Pattern LINK = Pattern.compile("\\[(\\d{1,5})\\](.*)", Pattern.DOTALL);
	private static final char MASK = 1;
	protected final Workbook book;

	public FormulaParser(Workbook book) {
		this.book = book;
	}

	/** Tokens of formula text without its '=': Strings and ReferenceTokens; unresolvable references stay text. */
	public List<Object> parse(String text) {
		List<Object> tokens = new ArrayList<>();
		// The pattern runs on the masked copy, but slices come from the original text; this works
		// because mask keeps the length, so the offsets agree.
		Matcher m = REFERENCE.matcher(mask(text));
		int last = 0;
		while (m.find()) {
			// When the result is null, last is not advanced, so the matched characters stay in the
			// next text run.
			ReferenceToken ref = toReference(m.group(1), m.group(2));
			if (ref != null) {
				if (m.start() > last) {
					tokens.add(text.substring(last, m.start()));
				}
				tokens.add(ref);
				last = m.end();
			}
		}
		// A trailing run after the last reference; an empty input gives an empty list.
		if (last < text.length()) {
			tokens.add(text.substring(last));
		}
		return tokens;
	}

	/** Blanks out "…" literals (same length) so no reference is found inside them; quoted sheet names stay. */
	private static String mask(String text) {
		char[] c = text.toCharArray();
		boolean inString = false, inName = false;
		for (int i = 0; i < c.length; i++) {
			// Inside a quoted sheet name a '"' does not start a literal; a doubled '' closes the
			// name and reopens it at once.
			if (inName) {
				inName = c[i] != '\'';
			} else if (c[i] == '"') {
				inString = !inString;
				c[i] = MASK;
			} else if (inString) {
				c[i] = MASK;
			} else if (c[i] == '\'') {
				inName = true;
			}
		}
		return new String(c);
	}

	private ReferenceToken toReference(String prefix, String body) {
		int extern = -1;
		if (prefix != null) {
			// Drops the trailing '!' before resolving; extern stays -1 when there is no prefix.
			extern = externSheet(prefix.substring(0, prefix.length() - 1));
			if (extern < 0) {
				return null;
			}
		}
		// For a single cell both matchers read the same text, so r2 = r1 and c2 = c1.
		int colon = body.indexOf(':');
		Matcher a = PART.matcher(colon < 0 ? body : body.substring(0, colon));
		Matcher b = PART.matcher(colon < 0 ? body : body.substring(colon + 1));
		// matches() must run before group() can be read.
		a.matches();
		b.matches();
		int flags = colon < 0 ? 0 : ReferenceToken.AREA;
		int r1 = 0, c1 = 0, r2 = MAX_ROW, c2 = MAX_COLUMN;
		// For a column range like "A:C" no digits are present, so the rows keep 0..MAX_ROW.
		if (a.group(4).isEmpty()) {
			flags |= ReferenceToken.WHOLE_COLUMNS;
		} else {
			// For "B3:$D$10": r1 = 2, r2 = 9, and only ROW1_RELATIVE is set.
			r1 = row(a.group(4));
			r2 = row(b.group(4));
			flags |= (isRelativeRow(a) ? ReferenceToken.ROW1_RELATIVE : 0) | (isRelativeRow(b) ? ReferenceToken.ROW2_RELATIVE : 0);
		}
		if (a.group(2).isEmpty()) {
			flags |= ReferenceToken.WHOLE_ROWS;
		} else {
			// For "B3:$D$10": c1 = 1 and c2 = 3, with only COL1_RELATIVE set because group 1 of
			// "$D$10" is "$".
			c1 = column(a.group(2));
			c2 = column(b.group(2));
			flags |= (a.group(1).isEmpty() ? ReferenceToken.COL1_RELATIVE : 0) | (b.group(1).isEmpty() ? ReferenceToken.COL2_RELATIVE : 0);
		}
		// "A0" gives row -1 and "XFE1" gives column 16384; both return null and stay text.
		if (r1 < 0 || r2 < 0 || r1 > MAX_ROW || r2 > MAX_ROW || c1 > MAX_COLUMN || c2 > MAX_COLUMN) {
			return null;
		}
		return new ReferenceToken(extern, r1, c1, r2, c2, flags);
	}

	/** Whether the row of a matched PART ("$A$1", "A1", "$3") has no '$'. */
	private static boolean isRelativeRow(Matcher part) {
		return part.group(2).isEmpty() ? part.group(1).isEmpty() : part.group(3).isEmpty();
	}

	private static int row(String digits) {
		// Row ranges use unbounded \d+, so the length guard avoids NumberFormatException.
		// One-based text becomes zero-based: "10" gives 9.
		return digits.length() > 7 ? -1 : Integer.parseInt(digits) - 1;
	}

	private static int column(String letters) {
		int c = 0;
		for (int i = 0; i < letters.length(); i++) {
			// Bijective base 26: "A" gives 0, "Z" gives 25, "AA" gives 26.
			c = c * 26 + letters.charAt(i) - 'A' + 1;
		}
		return c - 1;
	}

	/** Finds or adds the extern-sheet entry of a prefix ("Sheet1", "'My Sheet'", "S1:S3", "[1]Sheet1"); -1 if unknown. */
	private int externSheet(String prefix) {
		// Unquotes and unescapes: "'O''Brien'" becomes O'Brien.
		String p = prefix.startsWith("'") ? prefix.substring(1, prefix.length() - 1).replace("''", "'") : prefix;
		int bookIndex = -1;
		Matcher link = LINK.matcher(p);
		if (link.matches()) {
			// [n] is one-based: "[1]Sheet1" selects link 0, and "[0]" gives -1, which the check
			// below rejects.
			bookIndex = Integer.parseInt(link.group(1)) - 1;
			p = link.group(2);
			if (bookIndex < 0 || bookIndex >= book.getExternalLinks().getCount()) {
				return -1;
			}
		}
		int colon = p.indexOf(':');
		// "S1:S3" splits into S1 and S3; without a colon both ends name the same sheet.
		String first = colon < 0 ? p : p.substring(0, colon), last = colon < 0 ? p : p.substring(colon + 1);
		int f, l;
		if (bookIndex < 0) {
			f = book.getSheetIndex(first);
			l = book.getSheetIndex(last);
		} else {
			ExternalBook external = book.getExternalLinks().get(bookIndex);
			f = external.getSheetIndex(first);
			l = external.getSheetIndex(last);
		}
		// If either sheet name is unknown the result is -1, and the whole reference stays text.
		return f < 0 || l < 0 ? -1 : book.getExternSheets().getIndex(bookIndex, f, l);
	}
}
