/*
 * Writes a DrawingML blip element from a Blip model. It declares the relationships namespace and
 * writes the compression state plus the embed and link relationship ids as r:embed and r:link.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.BlipExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.RelationshipIdValue;
import com.tf.drawing.openxml.drawingml.ex.model.objects.Blip;

import java.io.Writer;

public class BlipWriter extends BlipExporter {
    
    public BlipWriter(String _tagName,
                      Blip _object,
                      String _namespace) {
        super(_tagName, _object, _namespace);
    }
    
    
    protected void writeAttributes(Writer writer) {
        
        writeAttribute(writer, "xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writeAttribute(writer, "cstate", ((Blip)getModel()).getCompressionState());
        // Both ids are wrapped in RelationshipIdValue rather than passed as raw values.
        writeAttribute(writer, "r:embed", new RelationshipIdValue(((Blip)getModel()).getEmbedId()));
        writeAttribute(writer, "r:link", new RelationshipIdValue(((Blip)getModel()).getLinkId()));
    }
}
