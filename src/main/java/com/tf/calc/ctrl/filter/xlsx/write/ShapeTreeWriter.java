package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.CellAnchorExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.Writer;
import java.util.List;

/** Writes a drawing's anchors with the write package's exporters; an anchor with nothing to draw via BlankContentWriter. */
public class ShapeTreeWriter {
	private static final String XDR = "xdr";
	private final List shapes;

	/** shapes: NonVisualProperties in z-order; prefix: the DrawingML main prefix their children use ("a"). */
	public ShapeTreeWriter(List shapes, String prefix) {
		this.shapes = shapes;
	}

	public void writeTo(Writer w) {
		for (Object o : shapes) {
			NonVisualProperties nv = (NonVisualProperties) o;
			if (nv instanceof ShapeElement) {
				new AnchorWriter(nv).write(w);
			} else {
				new BlankContentWriter(nv.getAnchorType(), nv, XDR).write(w);
			}
		}
	}

	/** An anchor whose object is written by ObjectWriter. */
	private static class AnchorWriter extends CellAnchorExporter {
		AnchorWriter(NonVisualProperties nv) {
			super(nv.getAnchorType(), nv, XDR);
		}

		@Override
		protected void writeContent(Writer w) {
			new ObjectWriter((ShapeElement) getModel()).write(w);
		}
	}

	/** A drawing object whose parts are written by the write package's exporters. */
	private static class ObjectWriter extends DrawingShapeExporter {
		ObjectWriter(ShapeElement e) {
			super(e, XDR);
		}

		@Override
		protected void writeNonVisual(Writer w) {
			new NonVisualShapeWriter(getElement(), XDR).write(w);
		}

		@Override
		protected void writeBlipFill(Writer w) {
			new BlipFillWriter("blipFill", getElement().getBlipFill(), XDR).write(w);
		}

		@Override
		protected void writeShapeProperties(Writer w) {
			new ShapeStylePartWriter(getElement().getShapeProperties(), XDR).write(w);
		}

		@Override
		protected void writeText(Writer w) {
			new ShapeTextExporter("txBody", getElement().getTextBody(), XDR).write(w);
		}
	}
}
