/*
 * Writes only the fill of a ShapeProperties model. The fill goes to the exporter that matches its
 * runtime type, and each fill type gets its own element name. The writer's prefix is passed on
 * unchanged to whichever exporter is chosen. All other shape properties are left out by this
 * override.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.GradientFillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.GroupFillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.NoFillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.PatternFillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.ShapePropertiesExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.SolidFillExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.GradientFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.GroupFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NoFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.PatternFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeProperties;
import com.tf.drawing.openxml.drawingml.ex.model.objects.SolidFill;

import java.io.Writer;

public class FillWriter extends ShapePropertiesExporter {
    
    public FillWriter(ShapeProperties model, String prefix) {
        super(model, prefix);
    }

    /**
     * The instanceof chain is checked in order, and a null fill or a type outside the six listed
     * writes nothing. For example, a SolidFill becomes a solidFill element through
     * SolidFillExporter, and a PatternFill becomes pattFill.
     */
    protected void writeContent(Writer writer) {
        ShapeProperties shapePr = (ShapeProperties) this.getModel();
        Object fillProp = shapePr.getFill();
        if (fillProp instanceof NoFill) {
            new NoFillExporter("noFill", (NoFill) fillProp, this.getPrefix()).write(writer);
        }        
        else if (fillProp instanceof SolidFill) {
            new SolidFillExporter("solidFill", (SolidFill) fillProp, this.getPrefix()).write(writer);
        }        
        else if (fillProp instanceof GradientFill) {
            new GradientFillExporter("gradFill", (GradientFill) fillProp, this.getPrefix()).write(writer);
        }
        else if (fillProp instanceof BlipFill) {
            // Blip fills go through BlipFillWriter from this package instead of an exporter from
            // the drawing library.
            new BlipFillWriter("blipFill", (BlipFill) fillProp, this.getPrefix()).write(writer);
        }
        else if (fillProp instanceof PatternFill) {
            new PatternFillExporter("pattFill", (PatternFill) fillProp, this.getPrefix()).write(writer);
        }
        else if (fillProp instanceof GroupFill) {
            new GroupFillExporter("grpFill", (GroupFill) fillProp, this.getPrefix()).write(writer);
        }        
    }
    
}
