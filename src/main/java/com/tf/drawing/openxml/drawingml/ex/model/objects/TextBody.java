package com.tf.drawing.openxml.drawingml.ex.model.objects;

import java.awt.Insets;

/** The text of a shape: one string per paragraph, an alignment ("l", "ctr", "r", "just", "dist") and insets in EMU. */
public class TextBody {
	private final String[] paragraphs;
	private String alignment;
	private Insets insets;

	public TextBody(String[] paragraphs) {
		this.paragraphs = paragraphs;
	}

	public String[] getParagraphs() {
		return paragraphs;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String v) {
		alignment = v;
	}

	/** Null for the default insets. */
	public Insets getInsets() {
		return insets;
	}

	public void setInsets(Insets v) {
		insets = v;
	}
}
