package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.OpenXmlFormatException;

/** The content type of every part with a given extension. */
public class CT_Default extends CT_ContentType {
	private final String extension;

	public CT_Default(String extension, ST_ContentType contentType) throws OpenXmlFormatException {
		super(contentType);
		// The extension has to be non-empty and free of '.' and '/', and the content type
		// non-null. For example, "xml" passes, while ".xml" or "a/b" throw.
		if (extension == null || extension.isEmpty() || extension.indexOf('.') >= 0 || extension.indexOf('/') >= 0
				|| contentType == null) {
			throw new OpenXmlFormatException("bad default: " + extension);
		}
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
