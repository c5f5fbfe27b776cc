package com.tf.drawing.openxml.drawingml.ex.exporters;

/** Writes an empty effect list, which turns the effects a shape would inherit off. */
public class EffectWriter extends ElementExporter {
	public EffectWriter(Object model, String prefix) {
		super("effectLst", model, prefix);
	}
}
