/*
 * Turns an external book's flat list of cached cells into an array of rows for each sheet. Each
 * row is a dense run of cells from its first to its last cached column.
 */
package com.tf.cvcalc.base.util;

import com.tf.cvcalc.doc.CachedCell;
import com.tf.cvcalc.doc.CachedRow;
import com.tf.cvcalc.doc.ExternalBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Helpers for the cached data of external books. */
public final class ExternalBookUtil {
	private ExternalBookUtil() {
	}

	/** Rebuilds the book's sheet data map: per sheet, ascending rows of the cached cells, gaps filled with empty strings. */
	public static void fillCachedData(ExternalBook book) {
		// The nested tree maps group cells by sheet, then row, then column, all ascending; a later
		// cell at the same position replaces an earlier one.
		Map<Integer, TreeMap<Integer, TreeMap<Integer, CachedCell>>> sheets = new TreeMap<>();
		for (CachedCell cell : book.getCachedCells()) {
			sheets.computeIfAbsent(cell.getSheetIndex(), k -> new TreeMap<>())
					.computeIfAbsent(cell.getRow(), k -> new TreeMap<>()).put(cell.getColumn(), cell);
		}
		Map<Integer, CachedRow[]> map = book.getSheetDataMap();
		// Cleared first, so only sheets that still have cells remain.
		map.clear();
		for (Map.Entry<Integer, TreeMap<Integer, TreeMap<Integer, CachedCell>>> sheet : sheets.entrySet()) {
			List<CachedRow> rows = new ArrayList<>();
			for (Map.Entry<Integer, TreeMap<Integer, CachedCell>> row : sheet.getValue().entrySet()) {
				TreeMap<Integer, CachedCell> cols = row.getValue();
				List<CachedCell> cells = new ArrayList<>();
				for (int c = cols.firstKey(); c <= cols.lastKey(); c++) {
					CachedCell cell = cols.get(c);
					// Example: cells at columns 2 and 5 give four cells, with empty strings at
					// columns 3 and 4.
					cells.add(cell != null ? cell : new CachedCell(sheet.getKey(), row.getKey(), c, CachedCell.STRING, ""));
				}
				rows.add(new CachedRow(row.getKey(), cols.firstKey(), cols.lastKey(), cells));
			}
			map.put(sheet.getKey(), rows.toArray(new CachedRow[0]));
		}
	}
}
