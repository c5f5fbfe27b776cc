package com.tf.drawing.openxml.drawingml.ex.model.objects;

import com.tf.drawing.openxml.drawingml.ex.DrawingElement;

/** A drawing object with content: shape properties, and by kind a text body, a picture fill or a chart id. */
public class ShapeElement extends NonVisualProperties implements DrawingElement {
	private ShapeProperties shapeProperties = new ShapeProperties();
	private TextBody textBody;
	private BlipFill blipFill;
	private String chartId;

	/** The non-visual shape properties (cNv*Pr): the kind and text-box flag this element carries. */
	public NonVisualProperties getNonVisualShapeProps() {
		return this;
	}

	public ShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	public void setShapeProperties(ShapeProperties v) {
		shapeProperties = v;
	}

	public TextBody getTextBody() {
		return textBody;
	}

	public void setTextBody(TextBody v) {
		textBody = v;
	}

	public BlipFill getBlipFill() {
		return blipFill;
	}

	public void setBlipFill(BlipFill v) {
		blipFill = v;
	}

	/** The relationship id of the chart part a graphic frame shows. */
	public String getChartId() {
		return chartId;
	}

	public void setChartId(String v) {
		chartId = v;
	}
}
