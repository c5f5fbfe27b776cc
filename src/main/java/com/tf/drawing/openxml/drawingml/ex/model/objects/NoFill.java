package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** No fill (a:noFill). */
public class NoFill {
}
