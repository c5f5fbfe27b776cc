/*
 * Shared base of the default and override entries, holding their content type. The value is fixed
 * at construction.
 */
package com.tf.common.openxml.types;

/** An entry of [Content_Types].xml. */
public abstract class CT_ContentType {
	private final ST_ContentType contentType;

	protected CT_ContentType(ST_ContentType contentType) {
		this.contentType = contentType;
	}

	public ST_ContentType getContentType() {
		return contentType;
	}
}
