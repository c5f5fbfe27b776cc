package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.common.openxml.exceptions.OpenXmlFormatException;
import com.tf.common.openxml.types.CT_Override;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every export part: its directory, relationships and child parts. writeContent() builds the part
 * (children first, then its own bytes); the package writer then reads it and its children depth first.
 */
public abstract class PartBase implements PartNode {
	/** The part's directory, e.g. "xl/worksheets" (a leading "/" is ignored); null for the package root. */
	protected String basePath;
	/** Null until the first relationship is added. */
	protected CT_Relationships relationships;
	/** Null until the first child part is added. */
	protected List<PartNode> children;
	private byte[] content;

	protected PartBase(String basePath) {
		this.basePath = basePath;
	}

	public abstract URI getRelationshipType();

	protected abstract String getContentType();

	public String getPartContentType() {
		return getContentType();
	}

	public boolean hasContent() {
		return true;
	}

	/** Buffers the XML declaration and writeContent(Writer) as UTF-8. */
	public boolean writeContent() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
			writeXmlDeclaration(w);
			writeContent(w);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		content = out.toByteArray();
		return true;
	}

	/** Writes the part's XML after the declaration; empty by default. */
	protected void writeContent(Writer w) throws IOException {
	}

	protected void writeXmlDeclaration(Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(content);
	}

	public void releaseContent() {
		content = null;
	}

	/** The part's own file name, e.g. "sheet1.xml". */
	public String getFileName() {
		return null;
	}

	/** basePath without a leading "/", or "" for the package root. */
	public String getPartDirectory() {
		if (basePath == null) {
			return "";
		}
		return basePath.startsWith("/") ? basePath.substring(1) : basePath;
	}

	public String getPartName() {
		String dir = getPartDirectory();
		return dir.isEmpty() ? getFileName() : dir + "/" + getFileName();
	}

	/** The name of this part's relationship part, e.g. "/xl/_rels/workbook.xml.rels". */
	protected URI getRelsUri() {
		String dir = getPartDirectory();
		return URI.create("/" + (dir.isEmpty() ? "" : dir + "/") + "_rels/" + getFileName() + ".rels");
	}

	/** This part's name relative to a directory, e.g. "../drawings/drawing1.xml" from "xl/worksheets/". */
	public URI getRelativeUri(String sourceDir) {
		List<String> from = new ArrayList<>();
		for (String s : sourceDir.split("/")) {
			if (!s.isEmpty()) {
				from.add(s);
			}
		}
		String[] to = getPartName().split("/");
		int common = 0;
		while (common < from.size() && common < to.length - 1 && from.get(common).equals(to[common])) {
			common++;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = common; i < from.size(); i++) {
			sb.append("../");
		}
		for (int i = common; i < to.length; i++) {
			sb.append(i > common ? "/" : "").append(to[i]);
		}
		return URI.create(sb.toString());
	}

	/** Adds a built child part and returns the relationship to it, relative to this part's directory sourceDir. */
	public CT_Relationship addChildPart(PartBase child, String sourceDir) {
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(child);
		return addInternalRelationship(child.getRelationshipType(), child.getRelativeUri(sourceDir));
	}

	/** Adds a relationship to a target outside the package (a hyperlink or a linked file). */
	public void addRelationship(URI type, URI target) {
		getRelationships().add(type, target, true);
	}

	/** Adds a relationship to a part inside the package, e.g. an image another part already holds. */
	public CT_Relationship addInternalRelationship(URI type, URI target) {
		return getRelationships().add(type, target, false);
	}

	private CT_Relationships getRelationships() {
		if (relationships == null) {
			relationships = new CT_Relationships();
		}
		return relationships;
	}

	/** The child parts, plus this part's ".rels" part when it has relationships. */
	public List<PartNode> getChildren() {
		if (relationships == null) {
			return children;
		}
		List<PartNode> all = children == null ? new ArrayList<>() : new ArrayList<>(children);
		all.add(new RelsPart(getRelsUri().toString().substring(1), relationships));
		return all;
	}

	/** Adds this part's Override entry; a part without a content type adds none. */
	public void addContentType(List list) throws OpenXmlException {
		String type = getContentType();
		if (type != null) {
			list.add(new CT_Override("/" + getPartName(), new ST_ContentType(type)));
		}
	}

	/** Adds the entries of every part below this one. */
	public void writeContentTypes(List list) throws OpenXmlException {
		if (children != null) {
			for (PartNode node : children) {
				if (node instanceof PartBase) {
					((PartBase) node).addContentType(list);
					((PartBase) node).writeContentTypes(list);
				}
			}
		}
	}

	protected void collectContentTypes(List list) throws OpenXmlFormatException {
		try {
			writeContentTypes(list);
		} catch (OpenXmlFormatException e) {
			throw e;
		} catch (OpenXmlException e) {
			throw new OpenXmlFormatException(e.getMessage(), e);
		}
	}

	/** Lets each child that provides content types add its own. */
	protected void collectRelatedContentTypes(List list) throws OpenXmlFormatException {
		if (children != null) {
			for (PartNode node : children) {
				if (node instanceof ContentTypeProvider) {
					((ContentTypeProvider) node).addContentTypes(list);
				}
			}
		}
	}
}
