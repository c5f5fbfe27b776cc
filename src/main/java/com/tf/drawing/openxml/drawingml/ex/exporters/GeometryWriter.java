package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.io.Writer;

/** Writes prstGeom for a preset geometry name, with an empty adjust list. */
public class GeometryWriter extends ElementExporter {
	public GeometryWriter(String preset, String prefix) {
		super("prstGeom", preset, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "prst", getModel());
	}

	@Override
	protected void writeContent(Writer w) {
		raw(w, "<a:avLst/>");
	}
}
