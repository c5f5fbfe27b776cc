/*
 * Converts a formula's encoded tokens into text starting with "=". format decodes the bytes and
 * passes them to toFormulaString, which appends the tokens in order and sends each reference token
 * through reference. That method adds a sheet prefix, or a book and sheet prefix, from the book's
 * extern-sheet table and external-link list. Any index it cannot resolve puts "#REF!" in that
 * token's place.
 */
package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.ExternSheetRange;
import com.tf.cvcalc.doc.ExternSheetTable;
import com.tf.cvcalc.doc.ExternalBook;
import com.tf.cvcalc.doc.ExternalLinkList;
import com.tf.cvcalc.doc.FormulaTokens;
import com.tf.cvcalc.doc.RangeFormatter;
import com.tf.cvcalc.doc.ReferenceToken;
import com.tf.cvcalc.doc.Workbook;

import java.util.regex.Pattern;

/** Turns formula bytes back into "=" + text for one book. */
public class FormulaConvertContext {
	private static final Pattern PLAIN = Pattern.compile(FormulaParser.NAME);
	/**
	 * Case-insensitive; matches names such as "AB12", "r1c1", "R" or "C3", which would read as
	 * references and so must be quoted.
	 */
	private static final Pattern REFERENCE_LIKE = Pattern.compile("(?i)[A-Z]{1,3}\\d+|(R\\d*)?(C\\d*)?");
	private final Workbook book;
	private final ExternalLinkIndexConverter linkNumbers;
	private final NameLinker nameLinker = new NameLinker();

	public FormulaConvertContext(Workbook book, ExternalLinkIndexConverter linkNumbers) {
		this.book = book;
		this.linkNumbers = linkNumbers;
	}

	public NameLinker getNameLinker() {
		return nameLinker;
	}

	/** "=" + the formula text, or null for an array member's marker. */
	public String format(byte[] formula, int sheetIndex, int row, int col) {
		return toFormulaString(FormulaTokens.decode(formula), sheetIndex);
	}

	/** "=" + the tokens' text, or null when they hold an array member's marker. */
	public String toFormulaString(FormulaTokens tokens, int sheetIndex) {
		StringBuilder text = new StringBuilder("=");
		for (int i = 0; i < tokens.getTokenCount(); i++) {
			Object token = tokens.getToken(i);
			// One array-reference token makes the whole result null, even after earlier tokens
			// were appended.
			if (token instanceof FormulaTokens.ArrayReference) {
				return null;
			}
			text.append(token instanceof ReferenceToken ref ? reference(ref) : token);
		}
		return text.toString();
	}

	private String reference(ReferenceToken ref) {
		// The body is formatted first, so a negative extern-sheet index or a deleted reference
		// returns it with no sheet prefix.
		String body = RangeFormatter.format(book, ref, false, 0, 0, false);
		int index = ref.getExternSheetIndex();
		if (index < 0 || ref.has(ReferenceToken.DELETED)) {
			return body;
		}
		ExternSheetTable table = book.getExternSheets();
		if (index >= table.size()) {
			return "#REF!";
		}
		ExternSheetRange range = table.getRange(index);
		String link = "", first, last;
		// A negative book index means sheets of this book. Any other index selects an external
		// link and adds "[n]"; position 0 with no map entry gives "[1]".
		if (range.getBookIndex() < 0) {
			first = sheetName(range.getFirstSheet());
			last = sheetName(range.getLastSheet());
		} else {
			ExternalLinkList links = book.getExternalLinks();
			if (range.getBookIndex() >= links.getCount()) {
				return "#REF!";
			}
			ExternalBook external = links.get(range.getBookIndex());
			first = sheetName(external, range.getFirstSheet());
			last = sheetName(external, range.getLastSheet());
			link = "[" + linkNumbers.toWrittenIndex(range.getBookIndex()) + "]";
		}
		// A sheet index out of range yields a null name, which turns the whole reference into
		// "#REF!".
		if (first == null || last == null) {
			return "#REF!";
		}
		// Equal first and last indexes write one name; otherwise the result is "first:last", such
		// as "Jan:Mar".
		String sheets = range.getFirstSheet() == range.getLastSheet() ? first : first + ":" + last;
		if (isPlain(first) && isPlain(last)) {
			return link + sheets + "!" + body;
		}
		// The link and sheets are quoted together and each apostrophe is doubled, so [1] with
		// sheet "Bob's" gives "'[1]Bob''s'!" before the body.
		return "'" + (link + sheets).replace("'", "''") + "'!" + body;
	}

	private String sheetName(int index) {
		return index >= 0 && index < book.getNumberOfSheets() ? book.getSheet(index).getSheetName() : null;
	}

	private static String sheetName(ExternalBook external, int index) {
		return index >= 0 && index < external.getSheetCount() ? external.getSheetName(index) : null;
	}

	/** Whether a sheet name can go unquoted: a plain name that does not read as an A1 or R1C1 reference. */
	private static boolean isPlain(String name) {
		return PLAIN.matcher(name).matches() && !REFERENCE_LIKE.matcher(name).matches();
	}
}
