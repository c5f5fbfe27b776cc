package com.tf.cvcalc.doc;

/** The client anchor of a sheet shape: the cells it spans. */
public class CalcClientAnchor {
	private CellAnchor cellAnchor;

	public CalcClientAnchor(CellAnchor cellAnchor) { this.cellAnchor = cellAnchor; }

	public CellAnchor getCellAnchor() { return cellAnchor; }
	public void setCellAnchor(CellAnchor v) { cellAnchor = v; }
}
