/*
 * Writes one ShapeElement as the element named by its kind with the first letter lowered, e.g.
 * "Sp" gives sp and "GraphicFrame" gives graphicFrame. The content always starts with the
 * non-visual group from ShapeExporter. A graphic frame then gets its transform and a chart
 * reference and stops. A picture gets its blip fill, every other kind gets shape properties, and
 * only Sp adds a text body. Each part sits in its own protected method, so a subclass can replace
 * one part alone.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.Writer;

/** Writes a drawing object by kind (sp, pic, cxnSp or a chart graphicFrame), one hook per part. */
public class ShapeElementExporter extends ElementExporter {
	public ShapeElementExporter(ShapeElement model, String prefix) {
		super(Character.toLowerCase(model.getKind().charAt(0)) + model.getKind().substring(1), model, prefix);
	}

	protected ShapeElement getElement() {
		return (ShapeElement) getModel();
	}

	@Override
	protected void writeAttributes(Writer w) {
		String kind = getElement().getKind();
		// macro is written empty on sp and graphicFrame only, and textlink is written only on sp.
		if (kind.equals("Sp") || kind.equals("GraphicFrame")) {
			writeAttribute(w, "macro", "");
		}
		if (kind.equals("Sp")) {
			writeAttribute(w, "textlink", "");
		}
	}

	@Override
	protected void writeContent(Writer w) {
		String kind = getElement().getKind();
		writeNonVisual(w);
		if (kind.equals("GraphicFrame")) {
			new TransformWriter(getElement().getShapeProperties().getTransform(), getPrefix()).write(w);
			raw(w, "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\">"
					+ "<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" r:id=\""
					+ XmlEscaper.escape(getElement().getChartId()) + "\"/></a:graphicData></a:graphic>");
			// A graphic frame has no spPr or text body here, so the shared steps below are
			// skipped.
			return;
		}
		if (kind.equals("Pic")) {
			writeBlipFill(w);
		}
		writeShapeProperties(w);
		if (kind.equals("Sp")) {
			writeText(w);
		}
	}

	protected void writeNonVisual(Writer w) {
		new ShapeExporter(getElement(), getPrefix()).write(w);
	}

	protected void writeBlipFill(Writer w) {
		new BlipFillExporter("blipFill", getElement().getBlipFill(), getPrefix()).write(w);
	}

	protected void writeShapeProperties(Writer w) {
		new ModelWriter(getElement().getShapeProperties(), getPrefix()).write(w);
	}

	protected void writeText(Writer w) {
		new TextBodyWriter("txBody", getElement().getTextBody(), getPrefix()).write(w);
	}
}
