/*
 * Parses one sheet part with SAX and feeds each element to the TagHandler registered under its
 * local name. read binds the target sheet, resets the row and column state, makes a new
 * CellAttributes, registers the handlers and then hands itself to DocumentReader.parse. During the
 * parse, characters collects text into one buffer, and endElement passes that text to the
 * handler's end. The v, f, is and t handlers all write into the shared attributes object. The
 * inInlineString flag and the phonetic depth decide whether a t element's text joins the value.
 */
package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.formula.FormulaConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** SAX reader of one sheet part: each element goes to the handler registered for its local name. */
public abstract class SheetReader extends DefaultHandler implements SheetPartReader {
	/**
	 * Elements in this namespace, in the strict one below, or in no namespace at all are
	 * dispatched; elements in any other namespace are ignored.
	 */
	private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	private static final String STRICT = "http://purl.oclc.org/ooxml/spreadsheetml/main";

	/**
	 * initHandlers refills this on every read, and put replaces any entry already stored under the
	 * same local name.
	 */
	protected Map<String, TagHandler> handlers = new HashMap<>();
	protected Sheet sheet;
	/** The current row, 0-based. */
	protected int currentIndex;
	/**
	 * The cell under construction: v, f, is and t write into it, and each read starts with a fresh
	 * instance.
	 */
	protected CellAttributes attributes;
	protected ReaderContext context;
	protected ZipFile file;
	protected String name;
	protected int sharedStringCellCount;
	/**
	 * Package-private so RowTagHandler can reset it to -1, meaning no column yet, at each new row.
	 */
	int lastColumn;
	/**
	 * True only between the start and end of an is element; t text outside it is not added to the
	 * value.
	 */
	private boolean inInlineString;
	/**
	 * Nesting depth of rPh elements; t text is added only at depth 0, so phonetic runs stay out of
	 * the cell value.
	 */
	private int phonetic;
	/**
	 * Cleared at every start tag but not at end tags, so an element's end receives only the text
	 * after its last child's start tag.
	 */
	private final StringBuilder buffer = new StringBuilder();

	/** Stores only: the part is parsed by read. */
	protected SheetReader(ReaderContext context, ZipFile file, String name) throws XlsxException {
		this.context = context;
		this.file = file;
		this.name = name;
	}

	public FormulaConverter getFormulaConverter() {
		return context.getFormulaConverter();
	}

	protected void onSharedStringCell() {
		sharedStringCellCount++;
	}

	/**
	 * Overridable factory used by the autoFilter handler.
	 */
	protected AutoFilter createAutoFilter(Sheet sheet, CellRange range) {
		return new AutoFilter(sheet, range);
	}

	/** Registers the handlers of row, v, f, inline strings and autoFilter. */
	protected void initHandlers() {
		handlers.put("row", new RowTagHandler(this));
		handlers.put("v", new TagHandler() {
			public void end(String data) {
				attributes.setValue(data);
			}
		});
		handlers.put("f", new TagHandler() {
			public void start(String name, Attributes a) {
				// A missing ref gives a null formula range, because CellRange.parse returns null
				// for null.
				attributes.setFormulaType(a.getValue("t"));
				attributes.setFormulaRange(CellRange.parse(a.getValue("ref")));
			}

			public void end(String data) {
				attributes.setFormula(data);
			}
		});
		handlers.put("is", new TagHandler() {
			public void start(String name, Attributes a) {
				// Resetting to "" lets the t runs append to an empty value instead of a stale v;
				// runs "ab" and "c" give "abc".
				attributes.setValue("");
				inInlineString = true;
			}

			public void end(String data) {
				inInlineString = false;
			}
		});
		handlers.put("rPh", new TagHandler() {
			public void start(String name, Attributes a) {
				phonetic++;
			}

			public void end(String data) {
				phonetic--;
			}
		});
		handlers.put("t", new TagHandler() {
			public void end(String data) {
				if (inInlineString && phonetic == 0) {
					attributes.setValue(attributes.getValue() + data);
				}
			}
		});
		handlers.put("autoFilter", new TagHandler() {
			public void start(String name, Attributes a) {
				CellRange range = CellRange.parse(a.getValue("ref"));
				// A missing or unparsable ref leaves the sheet's autofilter unchanged.
				if (range != null) {
					sheet.setAutoFilter(createAutoFilter(sheet, range));
				}
			}
		});
	}

	public void read(Sheet sheet) throws XlsxException {
		this.sheet = sheet;
		// With -1, a first row that has no r attribute becomes row 0, since RowTagHandler adds 1.
		currentIndex = -1;
		lastColumn = -1;
		attributes = new CellAttributes();
		initHandlers();
		// A false result from parse is reported as a missing part.
		if (!DocumentReader.parse(file, name, this)) {
			throw new XlsxException("missing sheet part " + name);
		}
	}

	private static boolean isMain(String uri) {
		return uri.isEmpty() || MAIN.equals(uri) || STRICT.equals(uri);
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Clearing here keeps text from earlier elements out of this element's data.
		buffer.setLength(0);
		TagHandler handler = isMain(uri) ? handlers.get(localName) : null;
		if (handler != null) {
			handler.start(localName, atts);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		TagHandler handler = isMain(uri) ? handlers.get(localName) : null;
		if (handler != null) {
			handler.end(buffer.toString());
		}
	}

	public void characters(char[] ch, int start, int length) {
		buffer.append(ch, start, length);
	}
}
