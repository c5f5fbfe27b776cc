package com.tf.drawing.vml.model;

import com.tf.drawing.Shape;

import java.util.ArrayList;
import java.util.List;

/** A VML shape element: tag, core attributes (id, style from bounds and visibility), shape attributes, child models. */
public abstract class VmlShapeElement {
	protected String tagName = "v:shape";
	private final List<VmlModel> models = new ArrayList<>();
	private final CoreAttributes coreAttributes = new CoreAttributes();
	private VmlShapeAttributes shapeAttributes;

	protected VmlShapeElement(Shape s) {
		coreAttributes.setId("_x0000_s" + (1024 + s.getShapeId()));
		coreAttributes.setStyle(new VmlStyle(s.getBounds(), s.isVisible()));
	}

	public void addModel(VmlModel model) {
		models.add(model);
	}

	public VmlModel[] getModels() {
		return models.toArray(new VmlModel[0]);
	}

	public CoreAttributes getCoreAttributes() {
		return coreAttributes;
	}

	public VmlShapeAttributes getShapeAttributes() {
		return shapeAttributes;
	}

	public void setShapeAttributes(VmlShapeAttributes v) {
		shapeAttributes = v;
	}

	/** Element-specific attributes (without a leading space), or null. */
	protected String getPrimaryAttributes() {
		return null;
	}

	protected String getSecondaryAttributes() {
		return null;
	}

	/** Child XML written after the models, or null. */
	protected String getChildContent() {
		return null;
	}

	/** The id and style attributes. */
	public String buildAttributes(CoreAttributes p) {
		return (p.getId() != null ? " id=\"" + p.getId() + "\"" : "")
				+ (p.getStyle() != null ? " style=\"" + p.getStyle().toCssString() + "\"" : "");
	}

	/** The element; the core and shape attributes only when withAttributes. */
	public String toXml(boolean withAttributes) {
		StringBuilder b = new StringBuilder("\n<").append(tagName);
		if (withAttributes) {
			b.append(buildAttributes(coreAttributes));
			if (shapeAttributes != null) {
				b.append(shapeAttributes.toAttributeString());
			}
		}
		for (String a : new String[] {getPrimaryAttributes(), getSecondaryAttributes()}) {
			if (a != null) {
				b.append(' ').append(a);
			}
		}
		b.append('>');
		for (VmlModel m : models) {
			String xml = m.buildXml();
			if (xml != null) {
				b.append('\n').append(xml);
			}
		}
		if (getChildContent() != null) {
			b.append('\n').append(getChildContent());
		}
		return b.append("\n</").append(tagName).append('>').toString();
	}
}
