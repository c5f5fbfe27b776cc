package com.tf.drawing;

import java.awt.Insets;

/** Format flags, text insets (twips) and colours (palette index, -1 none) of a shape. */
public class ShapeFormat {
	/** Flag: the text insets are set explicitly. */
	public static final int CUSTOM_INSET = 1;

	private int flags;
	private Insets textInsets = new Insets(144, 144, 144, 144);
	private int fillColor = -1, lineColor = -1;

	public boolean isSet(int flag) { return (flags & flag) != 0; }
	public void set(int flag, boolean on) { flags = on ? flags | flag : flags & ~flag; }
	public Insets getTextInsets() { return textInsets; }
	public int getFillColor() { return fillColor; }
	public void setFillColor(int v) { fillColor = v; }
	public int getLineColor() { return lineColor; }
	public void setLineColor(int v) { lineColor = v; }
}
