package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.CellStyleEntry;
import com.tf.cvcalc.ctrl.filter.xlsx.exception.XlsxException;
import com.tf.cvcalc.doc.CachedCell;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.ExternalLink;
import com.tf.cvcalc.doc.FilePath;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaConverter;
import com.tf.cvcalc.doc.formula.FormulaException;
import com.tf.cvcalc.doc.formula.FormulaParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the workbook part: creates the sheets, loads shared strings, styles, external links and defined names, then
 * reads each sheet.
 */
public abstract class BookReader implements ReaderContext {
	protected Workbook document;
	protected FormulaConverter formulaConverter;
	protected ZipFile file;
	protected SheetReaderFactory sheetReaderFactory;
	private Map<String, String[]> rels = new HashMap<>();
	private final String externalTargetDir;

	protected BookReader(Workbook document, ReaderContext docReader, ZipFile file, String externalTargetDir)
			throws XlsxException {
		this.document = document;
		this.file = file;
		this.externalTargetDir = externalTargetDir;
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

	protected SheetPartReader createSheetPartReader(Workbook book, String sheetElementId, Sheet sheet)
			throws XlsxException {
		return createSheetReader(book, sheetElementId, sheet);
	}

	/** The reader of the sheet part that the workbook relationship sheetElementId names. */
	protected SheetReader createSheetReader(Workbook book, String sheetElementId, Sheet sheet)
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
		List<String> linkIds = new ArrayList<>();
		List<String[]> names = new ArrayList<>();
		if (!DocumentReader.parse(file, workbookPart, new DefaultHandler() {
			final StringBuilder text = new StringBuilder();

			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("sheet".equals(localName)) {
					entries.add(new String[] {a.getValue("name"), relationshipId(a)});
				} else if ("externalReference".equals(localName)) {
					linkIds.add(relationshipId(a));
				} else if ("definedName".equals(localName)) {
					names.add(new String[] {a.getValue("name"), a.getValue("localSheetId"), a.getValue("hidden"), null});
					text.setLength(0);
				}
			}

			public void endElement(String uri, String localName, String qName) {
				if ("definedName".equals(localName)) {
					names.get(names.size() - 1)[3] = text.toString();
				}
			}

			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}
		})) {
			throw new XlsxException("missing workbook part " + workbookPart);
		}
		List<Sheet> sheets = new ArrayList<>();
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
		for (String id : linkIds) {
			readExternalLink(id);
		}
		for (String[] n : names) {
			String name = n[0].startsWith("_xlnm.") ? n[0].substring(6) : n[0];
			DefinedName definedName = definedName(name, intValue(n[1], -1), n[3]);
			if (definedName != null) {
				definedName.setHidden(XlsxValueParser.parseBoolean(n[2]));
				document.getDefinedNames().add(definedName);
			}
		}
		sheetReaderFactory = createSheetReaderFactory();
		for (int i = 0; i < sheets.size(); i++) {
			createSheetPartReader(document, entries.get(i)[1], sheets.get(i)).read(sheets.get(i));
		}
	}

	/** The r:id of an element: the attribute whose local name is id. */
	private static String relationshipId(Attributes a) {
		for (int i = 0; i < a.getLength(); i++) {
			if ("id".equals(a.getLocalName(i))) {
				return a.getValue(i);
			}
		}
		return null;
	}

	/** A name whose formula is the converted text, or null when the text does not convert. */
	private DefinedName definedName(String name, int sheetIndex, String text) {
		try {
			return new DefinedName(name, sheetIndex, formulaConverter.convert(text, false));
		} catch (FormulaException e) {
			return null;
		}
	}

	/**
	 * Adds the external book of an externalLink part to the book's links: its path, sheet names, cached cells and
	 * names. A link with no externalBook (a DDE or OLE link) is held unused, so the numbers of the next links hold.
	 */
	private void readExternalLink(String id) throws XlsxException {
		String[] rel = rels.get(id);
		if (rel == null) {
			throw new XlsxException("no external link part for relationship " + id);
		}
		List<String> sheetNames = new ArrayList<>();
		List<CachedCell> cells = new ArrayList<>();
		List<String[]> names = new ArrayList<>();
		String[] bookId = new String[1];
		DocumentReader.parse(file, rel[1], new DefaultHandler() {
			final StringBuilder text = new StringBuilder();
			int sheet;
			CellRange ref;
			String type, value;

			public void startElement(String uri, String localName, String qName, Attributes a) {
				switch (localName) {
				case "externalBook": bookId[0] = relationshipId(a); break;
				case "sheetName": sheetNames.add(a.getValue("val")); break;
				case "definedName": names.add(new String[] {a.getValue("name"), a.getValue("refersTo")}); break;
				case "sheetData": sheet = intValue(a.getValue("sheetId"), 0); break;
				case "cell":
					ref = CellRange.parse(a.getValue("r"));
					type = a.getValue("t");
					value = null;
					break;
				default:
				}
				text.setLength(0);
			}

			public void endElement(String uri, String localName, String qName) {
				if ("v".equals(localName)) {
					value = text.toString();
				} else if ("cell".equals(localName) && ref != null && value != null) {
					int row = ref.getFirstRow(), column = ref.getFirstColumn();
					if ("b".equals(type)) {
						int bool = XlsxValueParser.parseBoolean(value) ? 1 : 0;
						cells.add(new CachedCell(sheet, row, column, CachedCell.BOOLEAN, bool));
					} else if ("e".equals(type)) {
						cells.add(new CachedCell(sheet, row, column, CachedCell.ERROR, value));
					} else if ("str".equals(type)) {
						cells.add(new CachedCell(sheet, row, column, CachedCell.STRING, value));
					} else {
						cells.add(new CachedCell(sheet, row, column, CachedCell.NUMBER, Double.parseDouble(value)));
					}
				}
			}

			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}
		});
		String[] target = bookId[0] == null ? null : DocumentReader.readRelationships(file, rel[1]).get(bookId[0]);
		ExternalLink link = new ExternalLink(target == null ? new FilePath("", 0) : toFilePath(target[1]),
				sheetNames.toArray(new String[0]));
		link.setUsed(target != null);
		cells.forEach(link::addCachedCell);
		int number = document.getExternalLinks().add(link) + 1;
		for (String[] n : names) {
			String refersTo = Objects.toString(n[1], "").replaceFirst("^=", "");
			DefinedName name = definedName(n[0], -1, refersTo.startsWith("'")
					? "'[" + number + "]" + refersTo.substring(1) : "[" + number + "]" + refersTo);
			if (name != null) {
				link.getNames().add(name);
			}
		}
	}

	/** The FilePath that the link writer renders back as the target URL; a relative target is resolved first. */
	private FilePath toFilePath(String target) throws XlsxException {
		try {
			URI uri = DocumentReader.toUri(target.replace('\\', '/'));
			String url = URI.create(externalTargetDir).resolve(uri).toString();
			return new FilePath(url.replace('/', '\u0003'), 0);
		} catch (SAXException e) {
			throw new XlsxException(e.getMessage(), e);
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
						document.getCellFormats().add(new CellStyleEntry((short) intValue(a.getValue("fontId"), 0),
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
