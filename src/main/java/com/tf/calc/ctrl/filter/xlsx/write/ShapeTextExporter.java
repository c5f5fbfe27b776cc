/*
 * Writes a text body element by passing its tag name, text model and prefix unchanged to
 * TextBodyWriter.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.ex.exporters.TextBodyWriter;
import com.tf.drawing.openxml.drawingml.ex.model.objects.TextBody;

/**
 * Text exporter
 */
public class ShapeTextExporter extends TextBodyWriter {

	public ShapeTextExporter(String tagName, TextBody textBodyModel, String prefix) {
		super(tagName, textBodyModel, prefix);
	}

}
