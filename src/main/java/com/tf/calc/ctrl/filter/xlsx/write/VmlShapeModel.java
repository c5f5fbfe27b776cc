package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeAttributes;

/** The attributes of a comment note shape: the text-box shape type, the note's yellow fill and auto insets. */
public class VmlShapeModel implements VmlShapeAttributes {
	public VmlShapeModel(Shape s) {
	}

	public String toAttributeString() {
		return " type=\"#_x0000_t202\" fillcolor=\"#ffffe1\" o:insetmode=\"auto\"";
	}
}
