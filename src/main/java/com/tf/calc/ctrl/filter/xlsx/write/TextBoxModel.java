package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.doc.CalcShapeText;
import com.tf.drawing.Shape;
import com.tf.drawing.ShapeFormat;
import com.tf.drawing.ShapeText;
import com.tf.drawing.vml.model.VmlModel;

import java.awt.Insets;

/**
 * Model for the v:textbox element: inset values in points and optional horizontal text alignment.
 */
public class TextBoxModel implements VmlModel {
    private String textAlign;
    private double insetLeft = 7.2;
    private double insetTop = 3.6;
    private double insetRight = 7.2;
    private double insetBottom = 3.6;

    boolean usesDefaultInsets;

    public TextBoxModel (Shape shape){
        loadFromShape(shape);
    }

    private void loadFromShape (Shape shape){
        ShapeText modelText = shape.getText();

        if (modelText != null){
            textAlign = ChartTypeChecker.toTextAlign(((CalcShapeText)modelText).getHorizontalAlignment());
        }

        ShapeFormat flags = shape.getShapeFormat();

        // Insets are read only when the CUSTOM_INSET flag is set; otherwise all four keep the VML
        // defaults, 0.1in (7.2pt) left and right and 0.05in (3.6pt) top and bottom.
        usesDefaultInsets = !flags.isSet(ShapeFormat.CUSTOM_INSET);

        if (!usesDefaultInsets){
            Insets insets = flags.getTextInsets();

            this.insetLeft = UnitConverter.toPoints((short)insets.left);
            this.insetTop = UnitConverter.toPoints((short)insets.top);
            this.insetRight = UnitConverter.toPoints((short)insets.right);
            this.insetBottom = UnitConverter.toPoints((short)insets.bottom);
        }
    }

    public String buildXml (){
        StringBuffer buffer = new StringBuffer();

        buffer.append("<v:textbox");

        buffer.append(" inset=\"");

        // A component equal to the VML default is left empty, but its comma is still
        // written. With left 7.2 and the other sides 2.0, the result is
        // inset=",2.0pt,2.0pt,2.0pt".
        if (insetLeft != 7.2){
            buffer.append(insetLeft + "pt");
        }
        buffer.append(",");

        if (insetTop != 3.6){
            buffer.append(insetTop + "pt");
        }
        buffer.append(",");

        if (insetRight != 7.2){
            buffer.append(insetRight + "pt");
        }
        buffer.append(",");

        if (insetBottom != 3.6){
            buffer.append(insetBottom + "pt");
        }

        buffer.append("\"");

        buffer.append(">\n");

        // The div is written only when the shape has text with an alignment.
        if (textAlign != null){

            buffer.append("<div style=\"text-align:" + textAlign);

            buffer.append("\"/>\n");
        }

        buffer.append("</v:textbox>");

        return (buffer.toString().equals("<v:textbox/>")) ? null : buffer.toString();
    }
}
