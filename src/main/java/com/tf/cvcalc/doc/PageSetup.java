package com.tf.cvcalc.doc;

/** Print settings of a sheet; margins are in twips. */
public class PageSetup {
	private int paperSize = 1, scale = 100, fitHeight = 1, fitWidth = 1, firstPageNumber = 1, copies = 1;
	private int errorPrintMode;
	private short commentPrintMode;
	private boolean landscape, blackAndWhite, draft, overThenDown, printGridLines, printHeadings;
	private boolean centerHorizontally, centerVertically, fitToPage;
	private int leftMargin = 1008, rightMargin = 1008, topMargin = 1080, bottomMargin = 1080;
	private int headerMargin = 432, footerMargin = 432;
	private String header, footer;

	public int getPaperSize() { return paperSize; }
	public void setPaperSize(int v) { paperSize = v; }
	public int getScale() { return scale; }
	public void setScale(int v) { scale = v; }
	public int getFitHeight() { return fitHeight; }
	public void setFitHeight(int v) { fitHeight = v; }
	public int getFitWidth() { return fitWidth; }
	public void setFitWidth(int v) { fitWidth = v; }
	public int getFirstPageNumber() { return firstPageNumber; }
	public void setFirstPageNumber(int v) { firstPageNumber = v; }
	public int getCopies() { return copies; }
	public void setCopies(int v) { copies = v; }
	/** 0 displayed, 1024 blank, 2048 dash, 3072 #N/A. */
	public int getErrorPrintMode() { return errorPrintMode; }
	public void setErrorPrintMode(int v) { errorPrintMode = v; }
	/** 0 none, 4096 as displayed, 8192 at end. */
	public short getCommentPrintMode() { return commentPrintMode; }
	public void setCommentPrintMode(short v) { commentPrintMode = v; }
	public boolean isLandscape() { return landscape; }
	public void setLandscape(boolean v) { landscape = v; }
	public boolean isBlackAndWhite() { return blackAndWhite; }
	public void setBlackAndWhite(boolean v) { blackAndWhite = v; }
	public boolean isDraft() { return draft; }
	public void setDraft(boolean v) { draft = v; }
	public boolean isOverThenDown() { return overThenDown; }
	public void setOverThenDown(boolean v) { overThenDown = v; }
	public boolean isPrintGridLines() { return printGridLines; }
	public void setPrintGridLines(boolean v) { printGridLines = v; }
	public boolean isPrintHeadings() { return printHeadings; }
	public void setPrintHeadings(boolean v) { printHeadings = v; }
	public boolean isCenterHorizontally() { return centerHorizontally; }
	public void setCenterHorizontally(boolean v) { centerHorizontally = v; }
	public boolean isCenterVertically() { return centerVertically; }
	public void setCenterVertically(boolean v) { centerVertically = v; }
	public boolean isFitToPage() { return fitToPage; }
	public void setFitToPage(boolean v) { fitToPage = v; }
	public int getLeftMargin() { return leftMargin; }
	public void setLeftMargin(int v) { leftMargin = v; }
	public int getRightMargin() { return rightMargin; }
	public void setRightMargin(int v) { rightMargin = v; }
	public int getTopMargin() { return topMargin; }
	public void setTopMargin(int v) { topMargin = v; }
	public int getBottomMargin() { return bottomMargin; }
	public void setBottomMargin(int v) { bottomMargin = v; }
	public int getHeaderMargin() { return headerMargin; }
	public void setHeaderMargin(int v) { headerMargin = v; }
	public int getFooterMargin() { return footerMargin; }
	public void setFooterMargin(int v) { footerMargin = v; }
	/** Raw header text with its &L/&C/&R codes, or null. */
	public String getHeader() { return header; }
	public void setHeader(String v) { header = v; }
	/** Raw footer text with its &L/&C/&R codes, or null. */
	public String getFooter() { return footer; }
	public void setFooter(String v) { footer = v; }
}
