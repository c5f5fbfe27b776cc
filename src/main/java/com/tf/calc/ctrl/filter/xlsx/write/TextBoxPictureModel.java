package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;

import java.awt.Rectangle;

/** A text box filled with a picture, placed on a sheet (bounds in twips). */
public class TextBoxPictureModel extends ShapeElement {
	private Sheet sheet;
	private Rectangle bounds;

	public TextBoxPictureModel() {
		setTextBox(true);
	}

	public void setSheet(Sheet v) {
		sheet = v;
	}

	public void setBounds(Rectangle v) {
		bounds = v;
	}
}
