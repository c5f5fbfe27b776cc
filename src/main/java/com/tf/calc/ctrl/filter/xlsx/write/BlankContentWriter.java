/*
 * Extends CellAnchorExporter with an empty writeContent, so no content is written for the anchored
 * element and everything else stays with the superclass.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.CellAnchorExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;

import java.io.Writer;

public class BlankContentWriter extends CellAnchorExporter {
    
    public BlankContentWriter(String nodeName, NonVisualProperties model, String prefix) {
        super(nodeName, model, prefix);
    }
    
    protected void writeContent(Writer output) {
        // Do nothing.
    }
}
