/*
 * Exports a DrawingML shape element under a prefix, adding nothing to ShapeElementExporter.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.ShapeElementExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

public class DrawingShapeExporter extends ShapeElementExporter {

	public DrawingShapeExporter(ShapeElement model, String prefix) {
		super(model, prefix);
	}
}
