/*
 * Writes one drawing anchor for a NonVisualProperties model, overriding write itself instead of
 * the base hooks. When from is set, it writes from and to markers plus editAs. Otherwise it writes
 * pos and ext from getPosition, or zeros. The anchored object is rendered into a buffer first; if
 * that comes out empty, a placeholder sp with the model's cNvPr is written instead, so an object
 * always precedes clientData.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.StringWriter;
import java.io.Writer;

/** Writes a drawing anchor: position, object (an empty shape with its cNvPr when writeContent writes none), clientData. */
public class CellAnchorExporter extends ElementExporter {
	public CellAnchorExporter(String tag, NonVisualProperties model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	public void write(Writer w) {
		NonVisualProperties nv = (NonVisualProperties) getModel();
		String p = getPrefix() + ":";
		raw(w, "<" + p + getTag());
		// editAs is written only with markers; a null value writes nothing.
		writeAttribute(w, "editAs", nv.getFrom() != null ? nv.getEditAs() : null);
		raw(w, ">");
		if (nv.getFrom() != null) {
			writeMarker(w, p, "from", nv.getFrom());
			writeMarker(w, p, "to", nv.getTo());
		} else {
			// Read as x, y, cx, cy; with no position, four zeros are written.
			long[] pos = nv.getPosition() != null ? nv.getPosition() : new long[4];
			raw(w, "<" + p + "pos x=\"" + pos[0] + "\" y=\"" + pos[1] + "\"/><" + p + "ext cx=\"" + pos[2] + "\" cy=\""
					+ pos[3] + "\"/>");
		}
		// Buffered so the placeholder shape can be chosen when writeContent writes nothing.
		StringWriter body = new StringWriter();
		writeContent(body);
		if (body.getBuffer().length() > 0) {
			raw(w, body.toString());
		} else {
			raw(w, "<" + p + "sp macro=\"\" textlink=\"\"><" + p + "nvSpPr>");
			new NonVisualDrawingPropsExporter("cNvPr", nv.getNonVisualDrawingProps(), getPrefix()).write(w);
			raw(w, "<" + p + "cNvSpPr/></" + p + "nvSpPr><" + p + "spPr/></" + p + "sp>");
		}
		raw(w, "<" + p + "clientData/></" + p + getTag() + ">");
	}

	/** Writes from/to: column, column offset, row, row offset. */
	private static void writeMarker(Writer w, String p, String tag, int[] m) {
		raw(w, "<" + p + tag + "><" + p + "col>" + m[0] + "</" + p + "col><" + p + "colOff>" + m[1] + "</" + p + "colOff><"
				+ p + "row>" + m[2] + "</" + p + "row><" + p + "rowOff>" + m[3] + "</" + p + "rowOff></" + p + tag + ">");
	}

	/** Writes the anchored object; the base writes a ShapeElement with the library exporters. */
	@Override
	protected void writeContent(Writer w) {
		// Only a model that is also a ShapeElement produces content here; otherwise the
		// placeholder follows.
		if (getModel() instanceof ShapeElement) {
			new ShapeElementExporter((ShapeElement) getModel(), getPrefix()).write(w);
		}
	}
}
