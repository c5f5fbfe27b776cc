/*
 * Holds the core attributes of a VML shape as plain fields. VmlShapeElement sets the id and style
 * through their setters in its constructor and reads them back in buildAttributes.
 */
package com.tf.drawing.vml.model;

import java.awt.Point;

/** The core attributes of a VML shape (null = not written). */
public class CoreAttributes {
	private String id, styleClass, title, href, target, alt;
	private VmlStyle style;
	private Point[] wrapCoords;

	public String getId() {
		return id;
	}

	public void setId(String v) {
		id = v;
	}

	/** The VML class attribute. */
	public String getStyleClass() {
		return styleClass;
	}

	public String getTitle() {
		return title;
	}

	public String getHref() {
		return href;
	}

	public String getTarget() {
		return target;
	}

	public String getAlt() {
		return alt;
	}

	public VmlStyle getStyle() {
		return style;
	}

	public void setStyle(VmlStyle v) {
		style = v;
	}

	public Point[] getWrapCoords() {
		return wrapCoords;
	}
}
