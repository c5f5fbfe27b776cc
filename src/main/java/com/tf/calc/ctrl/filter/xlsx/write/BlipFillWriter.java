/*
 * Writes a DrawingML picture fill element for a BlipFill model by overriding the exporter's
 * attribute and child hooks. The element gets the relationships namespace, dpi and rotWithShape;
 * its children are the blip, the source rectangle and the fill mode, each under the "a" prefix.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.BlipFillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.FillModeExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.RelativeRectExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;

import java.io.Writer;

public class BlipFillWriter extends BlipFillExporter {

    public BlipFillWriter(String _tagName,
                          BlipFill _object,
                          String _namespace) {
        super(_tagName, _object, _namespace);
    }
    
    protected void writeAttributes(Writer writer) {
        
        writeAttribute(writer, "xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writeAttribute(writer, "dpi", ((BlipFill)getModel()).getDpi());
        writeAttribute(writer, "rotWithShape", ((BlipFill)getModel()).getRotateWithShape());
    }
    
    protected void writeChildren(Writer writer) {
        // Children are written in this fixed order. The blip goes through BlipWriter so that its
        // r:embed and r:link attributes are written.
        new BlipWriter("blip", ((BlipFill)getModel()).getBlip(), "a").write(writer);
        
        new RelativeRectExporter("srcRect", ((BlipFill)getModel()).getSourceRect(), "a").write(writer);
        
        new FillModeExporter(((BlipFill)getModel()).getFillMode(), "a").write(writer);
    }
}
