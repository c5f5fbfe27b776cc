package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.io.Writer;

/** Writes a picture fill mode: "stretch" (to the whole shape) or "tile". */
public class FillModeExporter extends ElementExporter {
	public FillModeExporter(String mode, String prefix) {
		super(mode, mode, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		if ("stretch".equals(getTag())) {
			raw(w, "<a:fillRect/>");
		}
	}
}
