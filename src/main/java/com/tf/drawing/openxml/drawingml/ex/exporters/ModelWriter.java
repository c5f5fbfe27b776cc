/*
 * Writes spPr and delegates its children to a ShapePropertiesExporter under the a prefix. A
 * subclass can override writeShapeParts to write other children. A null model writes nothing.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeProperties;

import java.io.Writer;

/** Writes a shape-properties element (spPr) whose children come from writeShapeParts. */
public class ModelWriter extends ElementExporter {
	public ModelWriter(ShapeProperties model, String prefix) {
		super("spPr", model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		writeShapeParts(w);
	}

	protected void writeShapeParts(Writer w) {
		new ShapePropertiesExporter((ShapeProperties) getModel(), A).write(w);
	}
}
