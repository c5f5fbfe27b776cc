package com.tf.cvcalc.doc;

import com.tf.drawing.Shape;

/** A shape that carries a sheet object, e.g. a FilterColumn button or an embedded chart. */
public class ShapeWrapper extends Shape {
	private Object clientData;

	public ShapeWrapper(Object clientData) { this.clientData = clientData; }

	public Object getClientData() { return clientData; }
}
