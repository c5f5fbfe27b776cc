package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.DrawingModel;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;

import java.io.Writer;

/** Writes a spreadsheet drawing part's root xdr:wsDr, with the drawing's anchors from writeDrawingContent. */
public class DrawingPartExporter extends ElementExporter {
	/** basePath is the directory of the part being written; the XML does not depend on it. */
	public DrawingPartExporter(DrawingModel drawing, String basePath) {
		super("wsDr", drawing, "xdr");
	}

	public DrawingModel getDrawing() {
		return (DrawingModel) getModel();
	}

	@Override
	protected void writeAttributes(Writer w) {
		writeAttribute(w, "xmlns:xdr", "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing");
		writeAttribute(w, "xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
		writeAttribute(w, "xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
	}

	@Override
	protected void writeContent(Writer w) {
		writeDrawingContent(w);
	}

	protected void writeDrawingContent(Writer w) {
		for (NonVisualProperties nv : getDrawing().getShapes()) {
			new CellAnchorExporter(nv.getAnchorType(), nv, getPrefix()).write(w);
		}
	}
}
