package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.SharedStringEntry;
import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.doc.LengthUnit;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaConverter;
import com.tf.cvcalc.doc.formula.FormulaParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads the workbook part: creates the sheets, loads shared strings and styles, then reads each sheet. */
public abstract class BookReader implements ReaderContext {
	protected Workbook document;
	protected FormulaConverter formulaConverter;
	protected ZipFile file;
	protected SheetReaderFactory sheetReaderFactory;
	private Map<String, String[]> rels = new HashMap<>();

	protected BookReader(Workbook document, ReaderContext docReader, ZipFile file, String externalTargetDir)
			throws XlsxException {
		this.document = document;
		this.file = file;
	}

	protected abstract SheetReaderFactory createSheetReaderFactory();

	protected FormulaParser createFormulaParser(Workbook book) {
		return new XlsxFormulaParser(book);
	}

	protected void initFormulaConverter() {
		formulaConverter = new FormulaConverter(document, createFormulaParser(document), false);
	}

	public FormulaConverter getFormulaConverter() {
		return formulaConverter;
	}

	protected SheetPartReader createSheetPartReader(Workbook book, String sheetElementId, LengthUnit sheet)
			throws XlsxException {
		return createSheetReader(book, sheetElementId, sheet);
	}

	/** The reader of the sheet part that the workbook relationship sheetElementId names. */
	protected SheetReader createSheetReader(Workbook book, String sheetElementId, LengthUnit sheet)
			throws XlsxException {
		String[] rel = rels.get(sheetElementId);
		if (rel == null) {
			throw new XlsxException("no sheet part for relationship " + sheetElementId);
		}
		return sheetReaderFactory.createSheetReader(this, file, rel[1]);
	}

	/** Reads the workbook part and every sheet it lists. */
	public void read(String workbookPart) throws XlsxException {
		rels = DocumentReader.readRelationships(file, workbookPart);
		List<String[]> entries = new ArrayList<>();
		if (!DocumentReader.parse(file, workbookPart, new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("sheet".equals(localName)) {
					String id = null;
					for (int i = 0; i < a.getLength(); i++) {
						if ("id".equals(a.getLocalName(i))) {
							id = a.getValue(i);
						}
					}
					entries.add(new String[] {a.getValue("name"), id});
				}
			}
		})) {
			throw new XlsxException("missing workbook part " + workbookPart);
		}
		List<LengthUnit> sheets = new ArrayList<>();
		for (String[] e : entries) {
			sheets.add(document.addSheet(e[0]));
		}
		String part = findPart("/sharedStrings");
		if (part != null) {
			readSharedStrings(part);
		}
		part = findPart("/styles");
		if (part != null) {
			readStyles(part);
		}
		initFormulaConverter();
		sheetReaderFactory = createSheetReaderFactory();
		for (int i = 0; i < sheets.size(); i++) {
			createSheetPartReader(document, entries.get(i)[1], sheets.get(i)).read(sheets.get(i));
		}
	}

	private String findPart(String typeSuffix) {
		for (String[] rel : rels.values()) {
			if (rel[0].endsWith(typeSuffix)) {
				return rel[1];
			}
		}
		return null;
	}

	/** Appends each si's text (t, rich-run t; rPh skipped) to the book in file order. */
	private void readSharedStrings(String part) throws XlsxException {
		DocumentReader.parse(file, part, new DefaultHandler() {
			final StringBuilder text = new StringBuilder();
			boolean inText;
			int phonetic;

			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("si".equals(localName)) {
					text.setLength(0);
				} else if ("rPh".equals(localName)) {
					phonetic++;
				} else if ("t".equals(localName)) {
					inText = phonetic == 0;
				}
			}

			public void endElement(String uri, String localName, String qName) {
				if ("si".equals(localName)) {
					document.addSharedString(text.toString());
				} else if ("rPh".equals(localName)) {
					phonetic--;
				} else if ("t".equals(localName)) {
					inText = false;
				}
			}

			public void characters(char[] ch, int start, int length) {
				if (inText) {
					text.append(ch, start, length);
				}
			}
		});
	}

	/** Reads numFmts, fonts and cellXfs into the book's format table, font table and cell formats. */
	private void readStyles(String part) throws XlsxException {
		DocumentReader.parse(file, part, new DefaultHandler() {
			int depth;
			String section;
			FontFormat font;

			public void startElement(String uri, String localName, String qName, Attributes a) {
				depth++;
				if (depth == 2) {
					section = localName;
				}
				String val = a.getValue("val");
				if ("numFmts".equals(section) && "numFmt".equals(localName) && a.getValue("formatCode") != null) {
					document.getFormatTable().put(intValue(a.getValue("numFmtId"), 0),
							new CellFormat(a.getValue("formatCode")));
				} else if ("fonts".equals(section)) {
					if (depth == 2) {
						document.getFontTable().clear();
					} else if (depth == 3 && "font".equals(localName)) {
						font = new FontFormat();
					} else if (depth == 4 && font != null) {
						switch (localName) {
						case "name": font.setName(val); break;
						case "sz":
							if (doubleValue(val) > 0) {
								font.setSize((int) Math.round(doubleValue(val)));
							}
							break;
						case "b": font.setBold(val == null || XlsxValueParser.parseBoolean(val)); break;
						case "i": font.setItalic(val == null || XlsxValueParser.parseBoolean(val)); break;
						case "strike": font.setStrikeout(val == null || XlsxValueParser.parseBoolean(val)); break;
						case "u": font.setUnderline(underline(val)); break;
						case "vertAlign":
							font.setSuperscript("superscript".equals(val));
							font.setSubscript("subscript".equals(val));
							break;
						case "color":
							if (a.getValue("indexed") != null) {
								int n = intValue(a.getValue("indexed"), 8);
								font.setColor(n >= 8 ? n - 8 : n);
							}
							break;
						default:
						}
					}
				} else if ("cellXfs".equals(section)) {
					if (depth == 2) {
						document.getCellFormats().clear();
					} else if (depth == 3 && "xf".equals(localName)) {
						document.getCellFormats().add(new SharedStringEntry((short) intValue(a.getValue("fontId"), 0),
								intValue(a.getValue("numFmtId"), 0)));
					}
				}
			}

			public void endElement(String uri, String localName, String qName) {
				if (depth == 3 && font != null && "fonts".equals(section)) {
					document.getFontTable().add(font);
					font = null;
				}
				depth--;
			}
		});
	}

	private static int underline(String val) {
		if (val == null || "single".equals(val)) {
			return 1;
		}
		switch (val) {
		case "double": return 2;
		case "singleAccounting": return 0x21;
		case "doubleAccounting": return 0x22;
		default: return 0;
		}
	}

	private static int intValue(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static double doubleValue(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
