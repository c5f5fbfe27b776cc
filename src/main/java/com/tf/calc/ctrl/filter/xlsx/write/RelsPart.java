/*
 * Represents one part's relationships as a leaf node of the part tree. PartBase.getChildren
 * creates a new one on each call, handing it the owning part's name-derived path and its
 * relationship list. The XML is rebuilt from that list each time the stream is read, so nothing is
 * cached.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The ".rels" part of a part, built from its relationships when it is read. */
final class RelsPart implements PartNode {
	private final String name;
	private final CT_Relationships relationships;

	RelsPart(String name, CT_Relationships relationships) {
		this.name = name;
		this.relationships = relationships;
	}

	public boolean hasContent() {
		return true;
	}

	public String getPartName() {
		return name;
	}

	public InputStream getInputStream() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
		// Id, Type and Target are XML-escaped. Only external relationships carry
		// TargetMode="External".
		for (CT_Relationship r : relationships.getAll()) {
			sb.append("<Relationship Id=\"").append(XmlEscaper.escape(r.getId())).append("\" Type=\"")
					.append(XmlEscaper.escape(String.valueOf(r.getType()))).append("\" Target=\"")
					.append(XmlEscaper.escape(String.valueOf(r.getTarget()))).append('"');
			if (r.isExternal()) {
				sb.append(" TargetMode=\"External\"");
			}
			sb.append("/>");
		}
		sb.append("</Relationships>");
		return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	public String getPartContentType() {
		return ST_ContentType.RELATIONSHIPS.toString();
	}

	/**
	 * Nothing is kept between reads, so there is nothing to release.
	 */
	public void releaseContent() {
	}

	public List<PartNode> getChildren() {
		return null;
	}
}
