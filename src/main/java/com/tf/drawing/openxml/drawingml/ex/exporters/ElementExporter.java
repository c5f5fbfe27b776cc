/*
 * Base of the DrawingML writers. write skips a null model, and writes content alone when there is
 * no tag. Otherwise it opens prefix:tag, calls writeAttributes, and renders writeContent into a
 * StringWriter, so an empty body gives a self-closing tag. Subclasses override the two hooks.
 * writeFill and writeColor write nested a: elements, and raw wraps IOException in
 * UncheckedIOException so the hooks need not declare it.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.GradientFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.GroupFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NoFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.PatternFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.SolidFill;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;

/** Base of the DrawingML exporters: prefix:tag with attribute and content hooks; no tag: content only; null model: nothing. */
public abstract class ElementExporter {
	/** The DrawingML main prefix the nested elements use. */
	protected static final String A = "a";
	/**
	 * A null tag means write emits the content with no wrapping element.
	 */
	private final String tag;
	private final Object model;
	private final String prefix;

	protected ElementExporter(String tag, Object model, String prefix) {
		this.tag = tag;
		this.model = model;
		this.prefix = prefix;
	}

	protected ElementExporter(Object model, String prefix) {
		this(null, model, prefix);
	}

	public Object getModel() {
		return model;
	}

	/** The namespace prefix of the element. */
	public String getPrefix() {
		return prefix;
	}

	protected String getTag() {
		return tag;
	}

	public void write(Writer w) {
		if (model == null) {
			return;
		}
		if (tag == null) {
			writeContent(w);
			return;
		}
		String name = prefix + ":" + tag;
		raw(w, "<" + name);
		writeAttributes(w);
		// The body is rendered before anything is closed, since "/>" versus a closing tag depends
		// on whether it is empty.
		StringWriter body = new StringWriter();
		writeContent(body);
		raw(w, body.getBuffer().length() == 0 ? "/>" : ">" + body + "</" + name + ">");
	}

	protected void writeAttributes(Writer w) {
	}

	protected void writeContent(Writer w) {
	}

	/** Writes name="value"; a null value (or a RelationshipIdValue without id) writes nothing. */
	protected void writeAttribute(Writer w, String name, Object value) {
		// Unwrapped first, so a wrapper holding a null id is skipped like a plain null.
		if (value instanceof RelationshipIdValue) {
			value = ((RelationshipIdValue) value).getValue();
		}
		if (value != null) {
			// The value's toString() is XML-escaped, so quotes and ampersands cannot break the
			// attribute.
			raw(w, " " + name + "=\"" + XmlEscaper.escape(value.toString()) + "\"");
		}
	}

	/** Writes a fill element for NoFill, SolidFill, GradientFill, BlipFill, PatternFill or GroupFill. */
	protected static void writeFill(Writer w, Object fill) {
		// A null or unrecognised fill writes nothing.
		if (fill instanceof NoFill) {
			new NoFillExporter("noFill", (NoFill) fill, A).write(w);
		} else if (fill instanceof SolidFill) {
			new SolidFillExporter("solidFill", (SolidFill) fill, A).write(w);
		} else if (fill instanceof GradientFill) {
			new GradientFillExporter("gradFill", (GradientFill) fill, A).write(w);
		} else if (fill instanceof BlipFill) {
			new BlipFillExporter("blipFill", (BlipFill) fill, A).write(w);
		} else if (fill instanceof PatternFill) {
			new PatternFillExporter("pattFill", (PatternFill) fill, A).write(w);
		} else if (fill instanceof GroupFill) {
			new GroupFillExporter("grpFill", (GroupFill) fill, A).write(w);
		}
	}

	/** Writes an a:srgbClr element. */
	protected static void writeColor(Writer w, String rgb) {
		raw(w, "<a:srgbClr val=\"" + XmlEscaper.escape(rgb) + "\"/>");
	}

	protected static void raw(Writer w, String text) {
		try {
			w.write(text);
		} catch (IOException e) {
			// Unchecked, so it passes through the hooks and write unchanged to the caller.
			throw new UncheckedIOException(e);
		}
	}
}
