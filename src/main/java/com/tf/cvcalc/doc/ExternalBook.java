package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.util.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An external workbook: its path, sheet names, names and cached cell values. */
public class ExternalBook implements ListItem {
	private final FilePath path;
	private final String[] sheetNames;
	private boolean workbookNames, addInNames;
	private NameTable names = new NameTable();
	private final List<CachedCell> cachedCells = new ArrayList<>();
	private final HashMap<Integer, CachedRow[]> sheetDataMap = new HashMap<>();

	public ExternalBook(FilePath path, String[] sheetNames) {
		this.path = path;
		this.sheetNames = sheetNames;
	}

	public FilePath getPath() {
		return path;
	}

	public String[] getSheetNames() {
		return sheetNames;
	}

	public String getSheetName(int index) {
		return sheetNames[index];
	}

	public int getSheetCount() {
		return sheetNames == null ? 0 : sheetNames.length;
	}

	/** Position of the sheet with this name (case-insensitive), or -1. */
	public int getSheetIndex(String name) {
		for (int i = 0; i < getSheetCount(); i++) {
			if (sheetNames[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public boolean usesWorkbookNames() {
		return workbookNames;
	}

	public boolean usesAddInNames() {
		return addInNames;
	}

	/** The book's own names (empty unless set). */
	public NameTable getNames() {
		return names;
	}

	public void setNames(NameTable names) {
		this.names = names;
	}

	/** The cached cells of all sheets, as read; ExternalBookUtil.fillCachedData turns them into rows. */
	public List<CachedCell> getCachedCells() {
		return cachedCells;
	}

	public void addCachedCell(CachedCell cell) {
		cachedCells.add(cell);
	}

	/** Sheet index → its cached rows. */
	public HashMap<Integer, CachedRow[]> getSheetDataMap() {
		return sheetDataMap;
	}

	/** The cached rows of a sheet, or null when it has none. */
	public CachedRow[] getRows(int sheetIndex) {
		return sheetDataMap.get(sheetIndex);
	}
}
