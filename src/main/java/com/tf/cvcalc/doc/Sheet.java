/*
 * Holds one sheet of a Workbook: a TreeMap of RowData keyed by 0-based row index, each row holding
 * its cells by column, plus view, pane and print state and most part objects, which are created
 * with the sheet. The typed setters build a Cell or FormulaCell and store it through put, which
 * creates the row on demand, so writing a cell never needs the row to exist first. The column
 * getters of the used range scan every row on each call.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.util.Cell;
import com.tf.calc.doc.FormulaCell;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeList;

import java.util.TreeMap;

/** A sheet: rows of cells, view and print settings, and its parts. Lengths in twips. */
public class Sheet {
	/** 12.75 pt. */
	public static final int DEFAULT_ROW_HEIGHT = 255;

	private final Workbook book;
	private String sheetName;
	/**
	 * Sorted by row index, so iteration and first/last row lookups come out in ascending order;
	 * absent keys are rows never touched.
	 */
	private final TreeMap<Integer, RowData> rows = new TreeMap<>();
	private int sheetType;
	private int visibility;
	private int defaultRowHeight = DEFAULT_ROW_HEIGHT;
	private boolean zeroHeight;
	private int tabColor = -1;
	private int gridColor = 56;
	private boolean showFormulas;
	private boolean showGridLines = true;
	private boolean showRowColHeaders = true;
	private boolean showZeros = true;
	private boolean showOutlineSymbols = true;
	private boolean selected;
	private int zoom = 100;
	private double zoomNormal;
	private double zoomSheetLayout;
	private int topRow;
	private int leftColumn;
	private boolean pageBreakPreview;
	private boolean split;
	private boolean frozen;
	private boolean frozenSplit;
	private int splitRow;
	private int splitColumn;
	private int paneTopRow;
	private int paneLeftColumn;
	private int activePane = 3;
	private boolean autoPageBreaks = true;
	private boolean isProtected;
	/**
	 * Null until setAutoFilter is called; getAutoFilter returns null then.
	 */
	private AutoFilter autoFilter;
	/**
	 * Each part is created once with the sheet and its getter returns that same object, so callers
	 * change the sheet's own copy.
	 */
	private final PageSetup pageSetup = new PageSetup();
	private final SheetProtection protection = new SheetProtection();
	private final SheetSelection selection = new SheetSelection();
	private final MergedCells mergedCells = new MergedCells();
	private final HyperlinkList hyperlinks = new HyperlinkList();
	private final PageBreaks rowBreaks = new PageBreaks();
	private final PageBreaks columnBreaks = new PageBreaks();
	private final DrawingManager drawingManager = new DrawingManager();
	private final IShapeList shapeList = new ShapeList();
	private final OutlineLevels outlineLevels = new OutlineLevels();
	private final OutlineSettings outlineSettings = new OutlineSettings();
	private final ColumnModel columnModel = new ColumnModel();
	private final FormulaTable formulaTable = new FormulaTable();

	public Sheet(Workbook book, String sheetName) {
		this.book = book;
		this.sheetName = sheetName;
	}

	public Workbook getBook() { return book; }

	/** Position of this sheet in its book. */
	public int getSheetIndex() {
		// Linear search of the book's list; gives -1 when this sheet is not in that list, e.g. a
		// Sheet constructed directly rather than through Workbook.addSheet.
		return book.getSheetList().indexOf(this);
	}

	// cells

	/** The row, created with default properties when absent. */
	public RowData getOrCreateRow(int row) {
		// Even a read through this method creates and keeps an empty row, which then counts in
		// getFirstRow and getLastRow; getCell looks without adding.
		return rows.computeIfAbsent(row, r -> new RowData());
	}

	/**
	 * The iterator walks the live map, so adding a row while iterating makes the following next()
	 * call throw ConcurrentModificationException.
	 */
	public RowIterator getRowIterator() { return new RowIterator(rows); }

	/** The cell, or null. */
	public Cell getCell(int row, int col) {
		RowData rd = rows.get(row);
		// A missing row and a missing cell both give null.
		return rd == null ? null : rd.getCell(col);
	}

	private void put(Cell cell) {
		// A cell at the same row and column replaces the earlier one; the row comes from the cell
		// itself.
		getOrCreateRow(cell.getRow()).setCell(cell);
	}

	public void setBlank(int row, int col, int style) { put(new Cell(this, row, col, Cell.BLANK, null, style)); }

	public void setNumber(int row, int col, double value, int style) { put(new Cell(this, row, col, Cell.NUMBER, value, style)); }

	/** A label holding a shared string index. */
	public void setLabel(int row, int col, int sst, int style) { put(new Cell(this, row, col, Cell.STRING, sst, style)); }

	/**
	 * Stored as the number 1 or 0, not as a boolean.
	 */
	public void setBoolean(int row, int col, boolean value, int style) { put(new Cell(this, row, col, Cell.BOOLEAN, value ? 1 : 0, style)); }

	public void setError(int row, int col, byte code, int style) { put(new Cell(this, row, col, Cell.ERROR, code, style)); }

	/** A formula with its cached BIFF result (see FormulaCell). */
	public void setFormula(int row, int col, byte[] formula, long cached, byte options, int style) {
		// The cached value and the option byte are passed unchanged to FormulaCell.
		put(new FormulaCell(this, row, col, formula, cached, options, style));
	}

	public void setStringFormula(int row, int col, byte[] formula, String cached, byte options, int style) {
		// Same as setFormula except that the cached result is a String, which selects the other
		// FormulaCell constructor.
		put(new FormulaCell(this, row, col, formula, cached, options, style));
	}

	// used range

	public int getFirstRow() { return rows.isEmpty() ? 0 : rows.firstKey(); }

	/** Last row index, -1 without rows. */
	public int getLastRow() { return rows.isEmpty() ? -1 : rows.lastKey(); }

	/** Lowest column holding a cell (0 without cells). */
	public int getFirstColumn() {
		// Starts at MAX_VALUE so any real column is smaller; rows without cells are skipped
		// because their span (0, -1) would pull the minimum to 0. E.g. rows spanning columns 3-5
		// and 2-7 give 2.
		int first = Integer.MAX_VALUE;
		for (RowData rd : rows.values()) {
			if (rd.getCellCount() > 0) {
				first = Math.min(first, rd.getColumnSpan().getStart());
			}
		}
		// No cells at all falls back to 0, the same result as a sheet whose first cell is in
		// column A.
		return first == Integer.MAX_VALUE ? 0 : first;
	}

	/** Highest column holding a cell (0 without cells). */
	public int getLastColumn() { return Math.max(0, getLastUsedColumn()); }

	/** Highest column holding a cell, -1 without cells. */
	public int getLastUsedColumn() {
		// Empty rows report end -1, which never raises the maximum, so no skip is needed here;
		// e.g. spans ending at 5 and 7 give 7.
		int last = -1;
		for (RowData rd : rows.values()) {
			last = Math.max(last, rd.getColumnSpan().getEnd());
		}
		return last;
	}

	// parts

	public FormulaTable getFormulaTable() { return formulaTable; }
	public ColumnModel getColumnModel() { return columnModel; }
	public OutlineLevels getOutlineLevels() { return outlineLevels; }
	public OutlineSettings getOutlineSettings() { return outlineSettings; }
	public PageSetup getPageSetup() { return pageSetup; }
	public SheetProtection getProtection() { return protection; }
	public SheetSelection getSelection() { return selection; }
	public MergedCells getMergedCells() { return mergedCells; }
	public HyperlinkList getHyperlinks() { return hyperlinks; }
	public PageBreaks getRowBreaks() { return rowBreaks; }
	public PageBreaks getColumnBreaks() { return columnBreaks; }
	public DrawingManager getDrawingManager() { return drawingManager; }
	public IShapeList getShapeList() { return shapeList; }
	/**
	 * Counts the shapes in the shape list, not entries of the drawing manager.
	 */
	public int getDrawingObjectCount() { return shapeList.size(); }
	public AutoFilter getAutoFilter() { return autoFilter; }
	public void setAutoFilter(AutoFilter autoFilter) { this.autoFilter = autoFilter; }

	// properties

	public String getSheetName() { return sheetName; }
	/** 0 worksheet, 2 chart sheet. */
	public int getSheetType() { return sheetType; }
	public void setSheetType(int sheetType) { this.sheetType = sheetType; }
	/** 0 visible, 1 hidden, 2 very hidden. */
	public int getVisibility() { return visibility; }
	public int getDefaultRowHeight() { return defaultRowHeight; }
	public boolean isZeroHeight() { return zeroHeight; }
	/** Palette index, -1 for none. */
	public int getTabColor() { return tabColor; }
	/**
	 * Same value as getTabColor.
	 */
	public int getTabColorIndex() { return tabColor; }
	public int getGridColor() { return gridColor; }
	public boolean isShowFormulas() { return showFormulas; }
	public boolean isShowGridLines() { return showGridLines; }
	public boolean isShowRowColHeaders() { return showRowColHeaders; }
	public boolean isShowZeros() { return showZeros; }
	public boolean isShowOutlineSymbols() { return showOutlineSymbols; }
	public boolean isSelected() { return selected; }
	/** Percent. */
	public int getZoom() { return zoom; }
	/** Fraction, 0 = unset. */
	public double getZoomNormal() { return zoomNormal; }
	public double getZoomSheetLayout() { return zoomSheetLayout; }
	public int getTopRow() { return topRow; }
	/**
	 * Stored as given, with no check against the used range.
	 */
	public void setTopRow(int topRow) { this.topRow = topRow; }
	public int getLeftColumn() { return leftColumn; }
	public void setLeftColumn(int leftColumn) { this.leftColumn = leftColumn; }
	public boolean isPageBreakPreview() { return pageBreakPreview; }
	public boolean isSplit() { return split; }
	public boolean isFrozen() { return frozen; }
	/**
	 * Setting frozen leaves split, splitRow and splitColumn unchanged; each one is set on its own.
	 */
	public void setFrozen(boolean frozen) { this.frozen = frozen; }
	public boolean isFrozenSplit() { return frozenSplit; }
	public int getSplitRow() { return splitRow; }
	public void setSplitRow(int splitRow) { this.splitRow = splitRow; }
	public int getSplitColumn() { return splitColumn; }
	public void setSplitColumn(int splitColumn) { this.splitColumn = splitColumn; }
	public int getPaneTopRow() { return paneTopRow; }
	public void setPaneTopRow(int paneTopRow) { this.paneTopRow = paneTopRow; }
	public int getPaneLeftColumn() { return paneLeftColumn; }
	public void setPaneLeftColumn(int paneLeftColumn) { this.paneLeftColumn = paneLeftColumn; }
	/** 3 top-left, 1 top-right, 2 bottom-left, 0 bottom-right. */
	public int getActivePane() { return activePane; }
	public void setActivePane(int activePane) { this.activePane = activePane; }
	public boolean isAutoPageBreaks() { return autoPageBreaks; }
	public boolean isProtected() { return isProtected; }
	public void setProtected(boolean isProtected) { this.isProtected = isProtected; }
}
