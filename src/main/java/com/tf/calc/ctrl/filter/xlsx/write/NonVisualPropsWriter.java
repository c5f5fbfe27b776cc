/*
 * Writes the attributes of a non-visual drawing properties element from its model. Each of id,
 * name and descr is written only when the matching model value is not null.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.NonVisualDrawingPropsExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualDrawingProps;

import java.io.Writer;

public class NonVisualPropsWriter extends NonVisualDrawingPropsExporter {

    public NonVisualPropsWriter(String _tagName, NonVisualDrawingProps _object, String _namespace) {
        super(_tagName, _object, _namespace);
    }
    
    
    protected void writeAttributes(Writer writer) {
        // set id
        if(((NonVisualDrawingProps)getModel()).getId() != null) {
            // The id is an object, so its getValue() result is converted with String.valueOf
            // before it is written.
            writeAttribute(writer, "id", String.valueOf(((NonVisualDrawingProps)getModel()).getId().getValue()));
        }
        
        // set name
        if(((NonVisualDrawingProps)getModel()).getName() != null) {
            writeAttribute(writer, "name", ((NonVisualDrawingProps)getModel()).getName());
        }
        
        // set description
        if(((NonVisualDrawingProps)getModel()).getDescription() != null) {
            writeAttribute(writer, "descr", ((NonVisualDrawingProps)getModel()).getDescription());
        }
    }
}
