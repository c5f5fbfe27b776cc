package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:arc element for a shape. */
public class VmlArcElement extends VmlShapeElement {
	public VmlArcElement(Shape s) {
		super(s);
		tagName = "v:arc";
	}
}
