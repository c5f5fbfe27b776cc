package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

/** A parsed shape whose shape properties are applied to other elements. */
public class ShapeElementModel extends ShapeElement {
}
