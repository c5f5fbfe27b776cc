/*
 * Writes a ShapeProperties model's child elements in a fixed order: transform and geometry every
 * time, then fill, line (as "ln") and effects only when the model holds them.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.EffectWriter;
import com.tf.drawing.openxml.drawingml.ex.exporters.GeometryWriter;
import com.tf.drawing.openxml.drawingml.ex.exporters.LineWriter;
import com.tf.drawing.openxml.drawingml.ex.exporters.ModelWriter;
import com.tf.drawing.openxml.drawingml.ex.exporters.TransformWriter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeProperties;

import java.io.Writer;

/**
 * Writes the child elements of a shape properties model.
 */
public class ShapeStylePartWriter extends ModelWriter {
	
	/**
	 * Constructor
	 * 
	 * @param objModel 
	 */
	public ShapeStylePartWriter(ShapeProperties objModel, String prefix) {
		super(objModel, prefix);
	}
	
	/**
	 * The model is cast to ShapeProperties on each access, so it must be that type. These children
	 * always use the prefix "a", whatever prefix the constructor received.
	 */
	protected void writeShapeParts(Writer out) {
		new TransformWriter(((ShapeProperties) getModel()).getTransform(),
				"a").write(out);
		new GeometryWriter(((ShapeProperties) getModel()).getGeometry(),
				"a").write(out);
		
		if (((ShapeProperties) getModel()).getFill() != null) {
			FillWriter fillw = new FillWriter((ShapeProperties) getModel(), "a");
			fillw.write(out);
		}
		
		if (((ShapeProperties) getModel()).getLine() != null) {
			LineWriter lineWriter = new LineWriter("ln", ((ShapeProperties) getModel()).getLine(), "a");
			lineWriter.write(out);
		}
		
		if (((ShapeProperties) getModel()).getEffects() != null) {
			EffectWriter fxw = new EffectWriter(((ShapeProperties) getModel()).getEffects(), "a");
			fxw.write(out);
		}
	}
}
