package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** The visual properties of a shape: transform, preset geometry, fill, outline and effects. */
public class ShapeProperties {
	private Transform transform;
	private String geometry;
	private Object fill;
	private Line line;
	private Object effects;

	public Transform getTransform() {
		return transform;
	}

	public void setTransform(Transform v) {
		transform = v;
	}

	/** The preset geometry name, e.g. "rect" or "ellipse". */
	public String getGeometry() {
		return geometry;
	}

	public void setGeometry(String v) {
		geometry = v;
	}

	/** NoFill, SolidFill, GradientFill, BlipFill, PatternFill, GroupFill or null. */
	public Object getFill() {
		return fill;
	}

	public void setFill(Object v) {
		fill = v;
	}

	public Line getLine() {
		return line;
	}

	public void setLine(Line v) {
		line = v;
	}

	/** Any non-null value writes an empty effect list, which turns inherited effects off. */
	public Object getEffects() {
		return effects;
	}
}
