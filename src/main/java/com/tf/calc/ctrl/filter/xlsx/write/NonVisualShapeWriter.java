package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.ShapeExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.io.Writer;

public class NonVisualShapeWriter extends ShapeExporter {

    public NonVisualShapeWriter(ShapeElement xCellAnchorModel, String name) {
        super(xCellAnchorModel, name);
    }

    /**
     * Builds NonVisualProperties.
     */
    protected void writeNonVisualProps(Writer writer) {
        // cNvPr must come before the non-visual shape properties, so the two writes cannot be
        // swapped.
        new NonVisualPropsWriter("cNvPr", ((ShapeElement)this.getModel()).getNonVisualDrawingProps(), getName()).write(writer);
        new com.tf.drawing.openxml.drawingml.ex.exporters.NonVisualShapePropsExporter(((ShapeElement)this.getModel()).getNonVisualShapeProps(), this.getName()).write(writer);
    }
}
