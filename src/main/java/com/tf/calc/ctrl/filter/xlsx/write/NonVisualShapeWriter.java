/*
 * Shape exporter that writes the shape's non-visual properties: a cNvPr element built from its
 * drawing properties, followed by its non-visual shape properties.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.ShapeExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.Writer;

public class NonVisualShapeWriter extends ShapeExporter {

    public NonVisualShapeWriter(ShapeElement model, String prefix) {
        super(model, prefix);
    }

    /**
     * Writes the non-visual properties.
     */
    protected void writeNonVisualProps(Writer writer) {
        // The model is cast to ShapeElement, so it must be one; cNvPr is written before the shape
        // properties.
        new NonVisualPropsWriter("cNvPr", ((ShapeElement)this.getModel()).getNonVisualDrawingProps(), getPrefix()).write(writer);
        new com.tf.drawing.openxml.drawingml.ex.exporters.NonVisualShapePropsExporter(((ShapeElement)this.getModel()).getNonVisualShapeProps(), this.getPrefix()).write(writer);
    }
}
