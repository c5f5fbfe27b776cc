package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:rect element for a shape. */
public class VmlRectElement extends VmlShapeElement {
	public VmlRectElement(Shape s) {
		super(s);
		tagName = "v:rect";
	}
}
