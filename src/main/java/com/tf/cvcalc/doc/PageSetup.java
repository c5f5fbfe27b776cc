/*
 * Holds the print settings of one sheet as plain fields with defaults: paper size 1, scale 100,
 * one copy starting at page 1, and fit sizes of 1 by 1. Only paper size, scale and landscape can
 * be changed through this class; everything else is read through getters.
 */
package com.tf.cvcalc.doc;

/** Print settings of a sheet; margins are in twips. */
public class PageSetup {
	private int paperSize = 1, scale = 100, fitHeight = 1, fitWidth = 1, firstPageNumber = 1, copies = 1;
	private int errorPrintMode;
	private short commentPrintMode;
	/**
	 * Every flag here and on the next line starts false; landscape is the only one with a setter.
	 */
	private boolean landscape, blackAndWhite, draft, overThenDown, printGridLines, printHeadings;
	private boolean centerHorizontally, centerVertically, fitToPage;
	/**
	 * Defaults at 1440 twips per inch: 1008 is 0.7 inch for left and right, 1080 is 0.75 inch for
	 * top and bottom.
	 */
	private int leftMargin = 1008, rightMargin = 1008, topMargin = 1080, bottomMargin = 1080;
	/**
	 * 432 twips is 0.3 inch for the header and footer margins.
	 */
	private int headerMargin = 432, footerMargin = 432;
	private String header, footer;

	public int getPaperSize() { return paperSize; }
	public void setPaperSize(int v) { paperSize = v; }
	public int getScale() { return scale; }
	public void setScale(int v) { scale = v; }
	public int getFitHeight() { return fitHeight; }
	public int getFitWidth() { return fitWidth; }
	public int getFirstPageNumber() { return firstPageNumber; }
	public int getCopies() { return copies; }
	/** 0 displayed, 1024 blank, 2048 dash, 3072 #N/A. */
	public int getErrorPrintMode() { return errorPrintMode; }
	/** 0 none, 4096 as displayed, 8192 at end. */
	public short getCommentPrintMode() { return commentPrintMode; }
	public boolean isLandscape() { return landscape; }
	public void setLandscape(boolean v) { landscape = v; }
	public boolean isBlackAndWhite() { return blackAndWhite; }
	public boolean isDraft() { return draft; }
	public boolean isOverThenDown() { return overThenDown; }
	public boolean isPrintGridLines() { return printGridLines; }
	public boolean isPrintHeadings() { return printHeadings; }
	public boolean isCenterHorizontally() { return centerHorizontally; }
	public boolean isCenterVertically() { return centerVertically; }
	public boolean isFitToPage() { return fitToPage; }
	public int getLeftMargin() { return leftMargin; }
	public int getRightMargin() { return rightMargin; }
	public int getTopMargin() { return topMargin; }
	public int getBottomMargin() { return bottomMargin; }
	public int getHeaderMargin() { return headerMargin; }
	public int getFooterMargin() { return footerMargin; }
	/** Raw header text with its &L/&C/&R codes, or null. */
	public String getHeader() { return header; }
	/** Raw footer text with its &L/&C/&R codes, or null. */
	public String getFooter() { return footer; }
}
