package com.tf.drawing.vml.model;

/** A part of a VML shape written as child elements. */
public interface VmlModel {
	/** The child elements' XML, or null for none. */
	String buildXml();
}
