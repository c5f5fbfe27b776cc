package com.tf.drawing.vml.model;

/** The shape-specific attributes of a VML shape element. */
public interface VmlShapeAttributes {
	/** The attributes, each with a leading space. */
	String toAttributeString();
}
