package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:roundrect element for a shape. */
public class VmlRoundRectElement extends VmlShapeElement {
	public VmlRoundRectElement(Shape s) {
		super(s);
		tagName = "v:roundrect";
	}
}
