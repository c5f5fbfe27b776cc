/*
 * Writes gradFill with rotWithShape fixed at 1 and two colour stops. Position 100000 is 100
 * percent on the DrawingML thousandths-of-a-percent scale. A linear direction follows, with its
 * angle taken from getAngle and scaled="1".
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.GradientFill;

import java.io.Writer;

/** Writes gradFill: two stops (0 % and 100 %) and a linear direction. */
public class GradientFillExporter extends ElementExporter {
	public GradientFillExporter(String tag, GradientFill model, String prefix) {
		super(tag, model, prefix);
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "rotWithShape", "1");
	}

	@Override
	protected void writeContent(Writer w) {
		GradientFill g = (GradientFill) getModel();
		raw(w, "<a:gsLst><a:gs pos=\"0\">");
		writeColor(w, g.getStartColor());
		raw(w, "</a:gs><a:gs pos=\"100000\">");
		writeColor(w, g.getEndColor());
		raw(w, "</a:gs></a:gsLst><a:lin ang=\"" + g.getAngle() + "\" scaled=\"1\"/>");
	}
}
