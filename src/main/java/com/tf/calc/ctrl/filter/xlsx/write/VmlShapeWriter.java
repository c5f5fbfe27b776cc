/*
 * Supplies this package's element classes to VmlShapeExporter, with one factory method per shape
 * kind. It also holds the comment info, which only note elements receive.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.CommentInfo;
import com.tf.drawing.Shape;
import com.tf.drawing.vml.export.VmlShapeExporter;
import com.tf.drawing.vml.model.VmlShapeElement;
import com.tf.calc.ctrl.filter.xlsx.write.VmlShapeModel;

public class VmlShapeWriter extends VmlShapeExporter {

    /**
     * Comment info given to the constructor; it is used only by createNote.
     */
    private CommentInfo info;
    public VmlShapeWriter (Shape s, CommentInfo info){
        super(s);
        this.info = info;
    }

    protected VmlShapeElement createRect (Shape shape){
        return new VmlRectElement(shape);

    }

    protected VmlShapeElement createRoundRect (Shape shape){
        return new VmlRoundRectElement(shape);

    }

    protected VmlShapeElement createOval (Shape shape){
        return new VmlOvalElement(shape);

    }

    protected VmlShapeElement createLine (Shape shape){
        return new VmlLineElement(shape);

    }

    protected VmlShapeElement createPolyline (Shape shape){
        return new VmlPolylineElement(shape);

    }

    protected VmlShapeElement createImage (Shape shape){
        return new VmlImageElement(shape);

    }

    protected VmlShapeElement createArc (Shape shape){
        return new VmlArcElement(shape);

    }

    protected VmlShapeElement createNote (Shape shape){
        return new VmlNoteElement(shape, info);

    }

    /**
     * Returns this package's ShapeModel, which passes the shape straight to VmlShapeModel.
     */
    protected VmlShapeModel createShapeModel (Shape shape){
        return new ShapeModel(shape);
    }
}
