package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** A shape that shows a picture and takes its shape properties from a parsed shape. */
public class PictureShapeModel extends ShapeElement {
}
