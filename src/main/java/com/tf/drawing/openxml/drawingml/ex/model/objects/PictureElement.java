package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** Marks a drawing element that shows a picture. */
public interface PictureElement {
}
