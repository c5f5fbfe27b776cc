/*
 * Builds the VML element for a cell-comment note from three models: note defaults, text box and
 * client data, added in that order. toXml writes the tag, then the core and shape attributes if
 * asked. After that it writes each model's XML in the same order, skipping any model that returns
 * null.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.CommentInfo;
import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.CoreAttributes;
import com.tf.drawing.vml.model.VmlModel;
import com.tf.drawing.vml.model.VmlShapeElement;

public class VmlNoteElement extends VmlShapeElement {

    public VmlNoteElement (Shape s, CommentInfo info){
        super(s);

        // The order of these addModel calls is the order in which their XML appears inside the
        // element.
        this.addModel(new NoteDefaultsModel());
        this.addModel(new TextBoxModel(s));
        this.addModel(new ClientDataModel(s, info));
    }

    /**
     * Primary and secondary attributes and child content all return null here, so toXml writes
     * none of them.
     */
    protected String getPrimaryAttributes (){
        return null;
    }

    protected String getSecondaryAttributes (){
        return null;
    }

    protected String getChildContent (){
        return null;
    }

    /**
     * Core and shape attributes are written only when withAttributes is true; otherwise only the
     * tag and its children are written.
     */
    public String toXml (boolean withAttributes){
        StringBuffer xmlBuffer = new StringBuffer();
        // tagName is inherited from VmlShapeElement.
        xmlBuffer.append("\n<" + this.tagName);

        if (withAttributes){
            xmlBuffer.append(this.buildAttributes(this.getCoreAttributes()));
            xmlBuffer.append(this.getShapeAttributes().toAttributeString());
        }

        if (this.getPrimaryAttributes() != null){
            xmlBuffer.append(" " + this.getPrimaryAttributes());
        }

        if (this.getSecondaryAttributes() != null){
            xmlBuffer.append(" " + this.getSecondaryAttributes());
        }

        xmlBuffer.append(">");

        VmlModel[] allValues = this.getModels();
        for (int n = 0; n < allValues.length; n++){
            // A model that returns null adds nothing, not even a line break.
            String val = allValues[n].buildXml();

            if (val != null){
                xmlBuffer.append("\n" + val);
            }
        }

        if (this.getChildContent() != null){
            xmlBuffer.append("\n" + this.getChildContent());
        }

        xmlBuffer.append("\n</" + this.tagName + ">");

        return xmlBuffer.toString();
    }

    /**
     * Each non-null core attribute adds a space, its name and its quoted value. The fixed order is
     * id, class, title, href, target, alt, style and wrapCoords, and style is serialized by
     * toCssString.
     */
    public String buildAttributes (CoreAttributes p){
        StringBuffer attribBuffer = new StringBuffer();

        if (p.getId() != null){
            attribBuffer.append(" id=\"" + p.getId() + "\"");
        }

        if (p.getStyleClass() != null){
            attribBuffer.append(" class=\"" + p.getStyleClass() + "\"");
        }

        if (p.getTitle() != null){
            attribBuffer.append(" title=\"" + p.getTitle() + "\"");
        }

        if (p.getHref() != null){
            attribBuffer.append(" href=\"" + p.getHref() + "\"");
        }

        if (p.getTarget() != null){
            attribBuffer.append(" target=\"" + p.getTarget() + "\"");
        }

        if (p.getAlt() != null){
            attribBuffer.append(" alt=\"" + p.getAlt() + "\"");
        }

        if (p.getStyle() != null){
            attribBuffer.append(" style=\"" + p.getStyle().toCssString() + "\"");
        }

        if (p.getWrapCoords() != null){
            // An empty array writes no attribute. Otherwise each point adds x, a space, y and a
            // space, so points (0,0) and (10,20) give wrapCoords="0 0 10 20 ".
            if (p.getWrapCoords().length != 0){

                attribBuffer.append(" wrapCoords=\"");

                for (int n = 0; n < p.getWrapCoords().length; n++){
                    attribBuffer.append(p.getWrapCoords()[n].x + " " + p.getWrapCoords()[n].y + " ");
                }

                attribBuffer.append("\"");
            }

        }

        return attribBuffer.toString();
    }
}
