/*
 * Writes a TextBody as a:bodyPr, an empty a:lstStyle and one a:p per paragraph string, always in
 * that order.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.drawing.openxml.drawingml.ex.model.objects.TextBody;

import java.awt.Insets;
import java.io.Writer;

/** Writes a text body: bodyPr (with insets), an empty list style and one paragraph per line (11 pt runs). */
public class TextBodyWriter extends ElementExporter {
	public TextBodyWriter(String tag, TextBody model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		TextBody body = (TextBody) getModel();
		raw(w, "<a:bodyPr vertOverflow=\"clip\" wrap=\"square\" rtlCol=\"0\" anchor=\"t\"");
		Insets i = body.getInsets();
		// Insets are written only when set; null leaves all four inset attributes out.
		if (i != null) {
			raw(w, " lIns=\"" + i.left + "\" tIns=\"" + i.top + "\" rIns=\"" + i.right + "\" bIns=\"" + i.bottom + "\"");
		}
		raw(w, "/><a:lstStyle/>");
		for (String text : body.getParagraphs()) {
			raw(w, "<a:p>");
			// The same alignment is repeated on every paragraph.
			if (body.getAlignment() != null) {
				raw(w, "<a:pPr algn=\"" + body.getAlignment() + "\"/>");
			}
			// An empty string still yields an a:p with no run, so blank lines keep their place;
			// e.g. {"A", ""} gives two paragraphs, the second empty.
			if (!text.isEmpty()) {
				raw(w, "<a:r><a:rPr sz=\"1100\"/><a:t>" + XmlEscaper.escape(text) + "</a:t></a:r>");
			}
			raw(w, "</a:p>");
		}
	}
}
