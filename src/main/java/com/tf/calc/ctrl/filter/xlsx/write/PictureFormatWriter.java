/*
 * Copies properties parsed from picture models onto target drawing models, choosing what to copy
 * by the runtime type of the container. applyPicture moves a blip fill onto a picture-fill model
 * or a text box, which also gets the sheet and the current bounds. applyShape moves shape
 * properties onto several model kinds, adding geometry for diagrams, a transform for radar models
 * and bounds for picture shapes. setBounds must be called before applying, because the stored
 * rectangle is handed to targets by reference and is null if never set.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.PictureModelHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DiagramModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.GroupModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureFillModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureShapeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.RadarModel;
import com.tf.calc.ctrl.filter.xlsx.write.TextBoxModel;
import com.tf.drawing.openxml.drawingml.ex.model.objects.PictureElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.awt.Rectangle;

public class PictureFormatWriter extends PictureModelHandler {

    /**
     * Rectangle given to text boxes and picture shapes. The same object is shared with every
     * target.
     */
    private Rectangle bounds;
	
	private com.tf.cvcalc.doc.Sheet sheet;

	public PictureFormatWriter(com.tf.cvcalc.doc.Sheet sheet){
		this.sheet = sheet;
	}


    public void applyPicture(PictureElement imageProps, com.tf.drawing.openxml.drawingml.ex.DrawingElement colorContainer, String obj, Object target) {
        // Nothing happens unless the picture element is a PictureModel; containers of any other
        // type are left unchanged.
        if (imageProps instanceof com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel) {
            com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel picModel = (com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel) imageProps;
            if (colorContainer instanceof PictureFillModel) {
                PictureFillModel fill = (PictureFillModel) colorContainer;
                fill.setBlipFill(picModel.getBlipFill());
                
            } else if (colorContainer instanceof TextBoxModel) {
                TextBoxPictureModel box = (TextBoxPictureModel) colorContainer;
                box.setBlipFill(picModel.getBlipFill());
                
                // The text box also receives the Sheet given at construction.
                box.setSheet(this.sheet);
                
                box.setBounds(this.getBounds());
            }
        }
    }

    public void applyShape(ShapeElement shapeProps, com.tf.drawing.openxml.drawingml.ex.DrawingElement colorContainer, Object target) {
        // Only the first matching container branch runs, and an unmatched container is left as it
        // was.
        if (shapeProps instanceof com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapeElementModel) {
            com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapeElementModel shapeModel = (com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapeElementModel) shapeProps;
            if (colorContainer instanceof PictureShapeModel) {
                PictureShape shape = (PictureShape) colorContainer;
                shape.setShapeProperties(shapeModel.getShapeProperties());
                
                // Picture shapes get the bounds current at call time, so later setBounds calls do
                // not affect them.
                shape.setBounds(this.getBounds());
                
            } else if (colorContainer instanceof com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel) {
                com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel pic = (com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureModel) colorContainer;
                pic.setShapeProperties(shapeModel.getShapeProperties());
                
            } else if (colorContainer instanceof DiagramModel) {
                DiagramModel diagram = (DiagramModel) colorContainer;
                // Diagrams receive the geometry taken from the shape properties as well as the
                // whole shape properties.
                diagram.setGeometry(shapeModel.getShapeProperties().getGeometry());
                diagram.setShapeProperties(shapeModel.getShapeProperties());
                
            } else if (colorContainer instanceof RadarModel) {
            	RadarModel radar = (RadarModel) colorContainer;
                // Radar models receive the transform taken from the shape properties as well as
                // the whole shape properties.
                radar.setTransform(shapeModel.getShapeProperties().getTransform());
                radar.setShapeProperties(shapeModel.getShapeProperties());
                
            } else if (colorContainer instanceof GroupModel) {
                GroupModel group = (GroupModel) colorContainer;
                group.setShapeProperties(shapeModel.getShapeProperties());
            }
        }
    }


    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }
}
