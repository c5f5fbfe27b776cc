package com.tf.drawing.openxml.drawingml.ex.model.objects;

import java.awt.Insets;

/** A picture fill: blip, optional source crop (1/1000 %), fill mode ("stretch" or "tile"), dpi and rotation flag. */
public class BlipFill {
	private final Blip blip;
	private Insets sourceRect;
	private String fillMode;
	private Integer dpi;
	private Boolean rotateWithShape;

	public BlipFill(Blip blip, String fillMode) {
		this.blip = blip;
		this.fillMode = fillMode;
	}

	public Blip getBlip() {
		return blip;
	}

	public Insets getSourceRect() {
		return sourceRect;
	}

	public String getFillMode() {
		return fillMode;
	}

	public Integer getDpi() {
		return dpi;
	}

	public Boolean getRotateWithShape() {
		return rotateWithShape;
	}
}
