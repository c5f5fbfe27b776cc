package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:oval element for a shape. */
public class VmlOvalElement extends VmlShapeElement {
	public VmlOvalElement(Shape s) {
		super(s);
		tagName = "v:oval";
	}
}
