package com.tf.drawing.openxml.drawingml.ex;

/** Marks an element of a DrawingML drawing (a shape, picture, group or fill container). */
public interface DrawingElement {
}
