package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureShapeModel;

import java.awt.Rectangle;

/** A picture shape placed on a sheet (bounds in twips). */
public class PictureShape extends PictureShapeModel {
	private Rectangle bounds;

	public void setBounds(Rectangle v) {
		bounds = v;
	}
}
