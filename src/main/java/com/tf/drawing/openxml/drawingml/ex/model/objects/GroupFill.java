package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** The fill of the enclosing group (a:grpFill). */
public class GroupFill {
}
