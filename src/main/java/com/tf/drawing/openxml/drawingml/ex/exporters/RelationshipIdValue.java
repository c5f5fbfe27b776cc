package com.tf.drawing.openxml.drawingml.ex.exporters;

/** An attribute value that is a relationship id (e.g. "rId1"); null means no relationship. */
public class RelationshipIdValue {
	private final String value;

	public RelationshipIdValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
