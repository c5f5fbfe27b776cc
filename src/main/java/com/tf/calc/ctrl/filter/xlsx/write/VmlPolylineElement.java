package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:polyline element for a shape. */
public class VmlPolylineElement extends VmlShapeElement {
	public VmlPolylineElement(Shape s) {
		super(s);
		tagName = "v:polyline";
	}
}
