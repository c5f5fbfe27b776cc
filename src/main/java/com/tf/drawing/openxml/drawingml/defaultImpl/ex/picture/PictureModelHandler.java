package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

import com.tf.drawing.openxml.drawingml.ex.DrawingElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.PictureElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** Copies the picture fill and shape properties of parsed picture models onto the drawing elements being built. */
public abstract class PictureModelHandler {
	/** Applies the picture (blip fill) of imageProps to container. */
	public abstract void applyPicture(PictureElement imageProps, DrawingElement container, String obj, Object target);

	/** Applies the shape properties of shapeProps to container. */
	public abstract void applyShape(ShapeElement shapeProps, DrawingElement container, Object target);
}
