/*
 * Writes a pattern fill: the preset name becomes the prst attribute, and the content wraps the
 * foreground colour in a:fgClr and then the background in a:bgClr, each through writeColor.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.PatternFill;

import java.io.Writer;

/** Writes pattFill with its preset and foreground/background colours. */
public class PatternFillExporter extends ElementExporter {
	public PatternFillExporter(String tag, PatternFill model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "prst", ((PatternFill) getModel()).getPreset());
	}

	@Override
	protected void writeContent(Writer w) {
		PatternFill p = (PatternFill) getModel();
		// The a: prefix is hard-coded in these raw tags whatever prefix the exporter was given,
		// and fgClr is written before bgClr.
		raw(w, "<a:fgClr>");
		writeColor(w, p.getForeground());
		raw(w, "</a:fgClr><a:bgClr>");
		writeColor(w, p.getBackground());
		raw(w, "</a:bgClr>");
	}
}
