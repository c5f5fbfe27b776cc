package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** A group of drawing objects with its own shape properties. */
public class GroupModel extends ShapeElement {
}
