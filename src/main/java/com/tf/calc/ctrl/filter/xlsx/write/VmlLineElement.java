package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:line element for a shape. */
public class VmlLineElement extends VmlShapeElement {
	public VmlLineElement(Shape s) {
		super(s);
		tagName = "v:line";
	}
}
