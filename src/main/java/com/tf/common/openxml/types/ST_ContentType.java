/*
 * A content type is accepted only with exactly one '/', which must be neither first nor last, and
 * with no space. RELATIONSHIPS bypasses this check through the private constructor.
 */
package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.OpenXmlFormatException;

/** A MIME content type of the form type/subtype. */
public final class ST_ContentType {
	/** The content type of relationship parts. */
	public static final ST_ContentType RELATIONSHIPS = new ST_ContentType(
			"application/vnd.openxmlformats-package.relationships+xml", true);

	private final String value;

	public ST_ContentType(String value) throws OpenXmlFormatException {
		// A null value gives slash -1, so the condition throws before value.length() is reached.
		int slash = value == null ? -1 : value.indexOf('/');
		// For example, "text/xml" passes, but "/xml", "text/", "a/b/c" and "text/ xml" each throw.
		if (slash <= 0 || slash == value.length() - 1 || value.indexOf('/', slash + 1) >= 0
				|| value.indexOf(' ') >= 0) {
			throw new OpenXmlFormatException("bad content type: " + value);
		}
		this.value = value;
	}

	private ST_ContentType(String value, boolean checked) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
