package com.tf.cvcalc.ctrl.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Handles one element name of a sheet part: start with its attributes, end with its text. */
public abstract class TagHandler {
	public void start(String name, Attributes attributes) throws SAXException {
	}

	public void end(String data) throws SAXException {
	}
}
