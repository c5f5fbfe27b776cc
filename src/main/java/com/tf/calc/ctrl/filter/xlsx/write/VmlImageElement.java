package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeElement;

/** A VML v:image element for a shape. */
public class VmlImageElement extends VmlShapeElement {
	public VmlImageElement(Shape s) {
		super(s);
		tagName = "v:image";
	}
}
