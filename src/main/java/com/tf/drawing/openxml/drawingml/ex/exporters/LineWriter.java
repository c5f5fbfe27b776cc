/*
 * Writes the line width as the w attribute and the line's fill as the only child through
 * writeFill; with no recognised fill the element self-closes.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.Line;

import java.io.Writer;

/** Writes an outline (ln) with its width and fill. */
public class LineWriter extends ElementExporter {
	public LineWriter(String tag, Line model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "w", ((Line) getModel()).getWidth());
	}

	@Override
	protected void writeContent(Writer w) {
		writeFill(w, ((Line) getModel()).getFill());
	}
}
