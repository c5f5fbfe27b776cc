/*
 * One cell comment; its cell position and visibility can change, but its author and note shape are
 * fixed.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.Shape;

/** One cell comment: its cell (0-based), visibility, author and note shape. */
public class CommentInfo {
	private int row, column;
	private boolean visible;
	private String author;
	/**
	 * The note shape that DrawingManager uses as its identity key for this comment.
	 */
	private Shape shape;

	public CommentInfo(int row, int column, boolean visible, String author, Shape shape) {
		this.row = row;
		this.column = column;
		this.visible = visible;
		this.author = author;
		this.shape = shape;
	}

	public int getRow() { return row; }
	public void setRow(int v) { row = v; }
	public int getColumn() { return column; }
	public void setColumn(int v) { column = v; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
	public String getAuthor() { return author; }
	public Shape getShape() { return shape; }
}
