package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** An object's anchor, cNvPr data and kind ("Sp", "Pic", "GraphicFrame", "CxnSp"); alone, an empty anchor. */
public class NonVisualProperties {
	private int[] from, to;
	private long[] position;
	private String editAs;
	private NonVisualDrawingProps drawingProps;
	private String kind = "Sp";
	private boolean textBox;

	/** Anchors to cells; each marker is {column, column offset, row, row offset}, offsets in EMU. */
	public void setCellAnchor(int[] from, int[] to) {
		this.from = from;
		this.to = to;
	}

	/** Anchors to a fixed position and size in EMU. */
	public void setAbsoluteAnchor(long x, long y, long cx, long cy) {
		position = new long[] {x, y, cx, cy};
		from = null;
	}

	/** "twoCellAnchor" for a cell anchor, else "absoluteAnchor". */
	public String getAnchorType() {
		return from != null ? "twoCellAnchor" : "absoluteAnchor";
	}

	public int[] getFrom() {
		return from;
	}

	public int[] getTo() {
		return to;
	}

	/** {x, y, cx, cy}, or null (zero) when cell-anchored. */
	public long[] getPosition() {
		return position;
	}

	/** "oneCell", "absolute" or null (the default, twoCell). */
	public String getEditAs() {
		return editAs;
	}

	public void setEditAs(String v) {
		editAs = v;
	}

	public NonVisualDrawingProps getNonVisualDrawingProps() {
		return drawingProps;
	}

	public void setNonVisualDrawingProps(NonVisualDrawingProps v) {
		drawingProps = v;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String v) {
		kind = v;
	}

	public boolean isTextBox() {
		return textBox;
	}

	public void setTextBox(boolean v) {
		textBox = v;
	}
}
