/*
 * Writes a blip element whose attributes are the embedded and linked relationship ids and the
 * compression state. With no child content, the base write closes it as an empty tag.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.Blip;

import java.io.Writer;

/** Writes blip with its image relationship ids. */
public class BlipExporter extends ElementExporter {
	public BlipExporter(String tag, Blip model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		Blip b = (Blip) getModel();
		writeAttribute(w, "r:embed", new RelationshipIdValue(b.getEmbedId()));
		writeAttribute(w, "r:link", new RelationshipIdValue(b.getLinkId()));
		writeAttribute(w, "cstate", b.getCompressionState());
	}
}
