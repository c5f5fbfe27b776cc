/*
 * Writes a ShapeProperties by handing each part to its own writer in turn: transform, preset
 * geometry, fill through writeFill, the ln outline and the effects.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeProperties;

import java.io.Writer;

/** Writes the children of shape properties in schema order: transform, geometry, fill, outline, effects. */
public class ShapePropertiesExporter extends ElementExporter {
	public ShapePropertiesExporter(ShapeProperties model, String prefix) {
		super(model, prefix);
	}

	@Override
	protected void writeContent(Writer w) {
		ShapeProperties p = (ShapeProperties) getModel();
		// This call order is the spPr child order; swapping two lines would write the children out
		// of sequence.
		new TransformWriter(p.getTransform(), getPrefix()).write(w);
		new GeometryWriter(p.getGeometry(), getPrefix()).write(w);
		writeFill(w, p.getFill());
		new LineWriter("ln", p.getLine(), getPrefix()).write(w);
		new EffectWriter(p.getEffects(), getPrefix()).write(w);
	}
}
