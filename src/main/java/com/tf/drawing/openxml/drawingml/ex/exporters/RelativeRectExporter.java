package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.awt.Insets;
import java.io.Writer;

/** Writes a relative rectangle (l, t, r, b in 1/1000 %), leaving out zero edges. */
public class RelativeRectExporter extends ElementExporter {
	public RelativeRectExporter(String tag, Insets model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		Insets r = (Insets) getModel();
		writeAttribute(w, "l", r.left != 0 ? r.left : null);
		writeAttribute(w, "t", r.top != 0 ? r.top : null);
		writeAttribute(w, "r", r.right != 0 ? r.right : null);
		writeAttribute(w, "b", r.bottom != 0 ? r.bottom : null);
	}
}
