package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingPartExporter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.DrawingModel;

import java.io.Writer;
import java.util.List;

/**
 * Writes a drawing part by passing the drawing model's shapes to a ShapeTreeWriter.
 */
public class DrawingPartWriter extends DrawingPartExporter {
	
	/**
	 * Constructor
	 * @param drawing the drawing to write
	 * @param basePath the base path of the part
	 */
	public DrawingPartWriter (DrawingModel drawing, String basePath) {
		super(drawing, basePath);
	}

	/** {@inheritDoc} */
	protected void writeDrawingContent(Writer w) {
		List  shapes = getDrawing().getShapes();
		ShapeTreeWriter treeWriter = new ShapeTreeWriter(shapes, "a");
		treeWriter.writeTo(w);
	}
	
}
