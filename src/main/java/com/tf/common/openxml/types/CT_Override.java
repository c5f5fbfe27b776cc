package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.OpenXmlFormatException;

/** The content type of one part, named from the package root ("/xl/workbook.xml"). */
public class CT_Override extends CT_ContentType {
	private final String partName;

	public CT_Override(String partName, ST_ContentType contentType) throws OpenXmlFormatException {
		super(contentType);
		if (partName == null || !partName.startsWith("/") || partName.endsWith("/") || contentType == null) {
			throw new OpenXmlFormatException("bad part name: " + partName);
		}
		this.partName = partName;
	}

	public String getPartName() {
		return partName;
	}
}
