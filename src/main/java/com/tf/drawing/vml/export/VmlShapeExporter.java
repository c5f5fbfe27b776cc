package com.tf.drawing.vml.export;

import com.tf.drawing.Shape;
import com.tf.drawing.vml.model.VmlShapeAttributes;
import com.tf.drawing.vml.model.VmlShapeElement;

/** Exports one shape as VML: picks the element for the shape type (a note by default) and its shape attributes. */
public abstract class VmlShapeExporter {
	private final Shape shape;

	protected VmlShapeExporter(Shape shape) {
		this.shape = shape;
	}

	public String exportXml() {
		VmlShapeElement el;
		switch (shape.getShapeType()) {
		case Shape.RECT: el = createRect(shape); break;
		case Shape.ROUND_RECT: el = createRoundRect(shape); break;
		case Shape.OVAL: el = createOval(shape); break;
		case Shape.LINE: el = createLine(shape); break;
		case Shape.ARC: el = createArc(shape); break;
		case Shape.PICTURE: el = createImage(shape); break;
		default: el = createNote(shape);
		}
		el.setShapeAttributes(createShapeModel(shape));
		return el.toXml(true);
	}

	protected abstract VmlShapeElement createRect(Shape shape);

	protected abstract VmlShapeElement createRoundRect(Shape shape);

	protected abstract VmlShapeElement createOval(Shape shape);

	protected abstract VmlShapeElement createLine(Shape shape);

	/** A free-form shape; no shape type maps to it. */
	protected abstract VmlShapeElement createPolyline(Shape shape);

	protected abstract VmlShapeElement createImage(Shape shape);

	protected abstract VmlShapeElement createArc(Shape shape);

	protected abstract VmlShapeElement createNote(Shape shape);

	protected abstract VmlShapeAttributes createShapeModel(Shape shape);
}
