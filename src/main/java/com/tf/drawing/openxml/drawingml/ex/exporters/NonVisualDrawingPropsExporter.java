/*
 * Writes a NonVisualDrawingProps as the attributes id, name and descr, in that order, with no
 * child content.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualDrawingProps;

import java.io.Writer;

/** Writes cNvPr: id, name and description. */
public class NonVisualDrawingPropsExporter extends ElementExporter {
	public NonVisualDrawingPropsExporter(String tag, NonVisualDrawingProps model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		NonVisualDrawingProps p = (NonVisualDrawingProps) getModel();
		// The Id object is passed as is; its toString yields the bare number, e.g. 5 gives "5".
		writeAttribute(w, "id", p.getId());
		writeAttribute(w, "name", p.getName());
		writeAttribute(w, "descr", p.getDescription());
	}
}
