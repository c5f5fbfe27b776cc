package com.tf.drawing.vml.model;

import java.awt.Rectangle;

/** The CSS style of a VML shape: absolute position and size in points, and visibility. */
public class VmlStyle {
	private final Rectangle bounds;
	private final boolean visible;

	/** bounds in twips. */
	public VmlStyle(Rectangle bounds, boolean visible) {
		this.bounds = bounds;
		this.visible = visible;
	}

	public String toCssString() {
		return "position:absolute;margin-left:" + bounds.x / 20.0 + "pt;margin-top:" + bounds.y / 20.0 + "pt;width:"
				+ bounds.width / 20.0 + "pt;height:" + bounds.height / 20.0 + "pt;z-index:1;visibility:"
				+ (visible ? "visible" : "hidden");
	}
}
