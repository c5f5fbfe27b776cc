package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FontTable;
import com.tf.cvcalc.base.format.CellStyleEntry;
import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.doc.formula.FormulaConvertContext;
import com.tf.cvcalc.doc.formula.FormulaManager;

import java.util.ArrayList;
import java.util.List;

/** A book: its sheets, shared strings, formats, names and external links. */
public class Workbook {
	private final List<Sheet> sheets = new ArrayList<>();
	private final SharedStringTable sharedStrings = new SharedStringTable();
	private final List<CellStyleEntry> cellFormats = new ArrayList<>();
	private final FontTable fontTable = new FontTable();
	private final FormatTable formatTable = new FormatTable();
	private final Palette palette = new Palette();
	private final BookOptions bookOptions = new BookOptions();
	private final DefinedNameTable definedNames = new DefinedNameTable();
	private final NameTable addInNames = new NameTable();
	private final ExternalLinkList externalLinks = new ExternalLinkList();
	private final ExternSheetTable externSheets = new ExternSheetTable();
	private final FormulaManager formulaManager;
	private boolean backupFile;
	private Integer activeSheetIndex;
	private int firstTabIndex;

	/** Creates an empty book with font 0 (Calibri 11, black) and cell format 0. */
	public Workbook() {
		fontTable.add(new FontFormat());
		cellFormats.add(new CellStyleEntry((short) 0, 0));
		formulaManager = new FormulaManager(this);
	}

	// sheets

	/** Appends a worksheet; its index is its position. */
	public CalcSheet addSheet(String name) {
		CalcSheet sheet = new CalcSheet(this, name);
		sheets.add(sheet);
		return sheet;
	}

	public List<Sheet> getSheetList() { return sheets; }
	public int getNumberOfSheets() { return sheets.size(); }
	public Sheet getSheet(int index) { return sheets.get(index); }

	/** Position of the sheet with this name (ignoring case), or -1. */
	public int getSheetIndex(String name) {
		for (int i = 0; i < sheets.size(); i++) {
			if (sheets.get(i).getSheetName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	// strings and formats

	/** Appends a plain shared string and returns its index. */
	public int addSharedString(String text) { return addSharedString(text, null); }

	/** Appends a shared string with font runs (null for plain) and returns its index. */
	public int addSharedString(String text, FormatRun[] runs) { return sharedStrings.add(new SharedStringEntry(text, runs)); }

	public SharedStringTable getStringTable() { return sharedStrings; }
	public SharedStringTable getSharedStrings() { return sharedStrings; }
	/** The cell formats (cellXfs); a cell's style index points here. */
	public List<CellStyleEntry> getCellFormats() { return cellFormats; }
	public FontTable getFontTable() { return fontTable; }
	public FormatTable getFormatTable() { return formatTable; }
	public FormatTable getFormatManager() { return formatTable; }
	public Palette getPalette() { return palette; }

	// names, links and formulas

	public NameTable getNames() { return definedNames; }
	public DefinedNameTable getDefinedNames() { return definedNames; }
	public NameTable getAddInNames() { return addInNames; }
	public ExternalLinkList getExternalLinks() { return externalLinks; }
	public ExternSheetTable getExternSheets() { return externSheets; }
	public FormulaConvertContext getFormulaContext() { return formulaManager.getConvertContext(); }

	// options

	public BookOptions getBookOptions() { return bookOptions; }
	public boolean isBackupFile() { return backupFile; }
	/** The active sheet, or null when unset. */
	public Integer getActiveSheetIndex() { return activeSheetIndex; }
	public int getFirstTabIndex() { return firstTabIndex; }
}
