/*
 * Builds the package content-types listing for a spreadsheet export. write() first creates and
 * writes the workbook part under "xl" and the two document-property parts under "docProps",
 * attaching each one as a child of this part. It then gathers their content types, appends
 * defaults for the "xml" and "rels" extensions, and serializes every entry as a Default or
 * Override element inside a Types root. The UTF-8 bytes are kept in a field that getInputStream()
 * reads until releaseContent() clears it. The progress methods read the workbook writer once
 * write() has created it.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.CT_Override;
import com.tf.common.openxml.types.ST_ContentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

/**
 * Writes the "[Content_Types].xml" part.
 */
public class ContentTypesPart extends PartBase implements com.tf.cvcalc.ctrl.filter.ExportPart {
	/** The calc model */
	private com.tf.cvcalc.doc.Workbook document;
	
	/** The content byte */
	private byte[] contentBytes;

	private WorkbookWriter workbookPart;
	
	/**
	 * Constructor
	 * 
	 * @param document
	 */
	public ContentTypesPart(com.tf.cvcalc.doc.Workbook document) {
		// No path is passed to the superclass; this part's path comes from whatever getPartDirectory()
		// returns in write().
		super(null);
		this.document = document;
	}

	/**
	 * Write part 
	 */
	@Override
	public boolean write() {
		// The model passed to the constructor must be a CVBook, or this cast throws
		// ClassCastException. Setting the field here is what switches the progress methods from
		// their fixed fallback values to the workbook writer's counters.
		workbookPart = new WorkbookWriter((com.tf.cvcalc.doc.CVBook) document, "xl");
		workbookPart.writeContent();
		String packagePath = getPartDirectory() + "/";
		// Each child is written and added before the collect calls below run, so the listing is
		// built only after all three parts exist.
		addChildPart(workbookPart, packagePath);
		
		DocPropsAppPart docPropsAppPart = new DocPropsAppPart(document, "docProps");
		docPropsAppPart.writeContent();
		addChildPart(docPropsAppPart, packagePath);
		DocPropsCorePart docPropsCorePart = new DocPropsCorePart(document, "docProps");
		docPropsCorePart.writeContent();
		addChildPart(docPropsCorePart, packagePath);
		
		List contentTypeList = new LinkedList();
		// If collectContentTypes throws, collectRelatedContentTypes is skipped. The exception is
		// only printed, and the export goes on with whatever entries the list already holds.
		try {
			collectContentTypes(contentTypeList);

			collectRelatedContentTypes(contentTypeList);
		} catch (com.tf.common.openxml.exceptions.OpenXmlFormatException e) {
			e.printStackTrace();
		}

		// default
		try {
			// These two defaults are appended after the collected entries, so they appear last in
			// the output.
			ST_ContentType contentType = new ST_ContentType("application/xml");
			CT_Default xmlDefault = new CT_Default("xml", contentType);
			CT_Default relsDefault = new CT_Default("rels", ST_ContentType.RELATIONSHIPS);
			contentTypeList.add(xmlDefault);
			contentTypeList.add(relsDefault);
		} catch (com.tf.common.openxml.exceptions.OpenXmlFormatException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			OutputStreamWriter writer;
			// UTF-8 matches the encoding named in the XML declaration printed below.
			writer = new OutputStreamWriter(out, "UTF-8");
			PrintWriter printWriter = new PrintWriter(writer);
			
			printWriter.print("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?> ");
			printWriter.print("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
			
			// Make Default/Override items
			for (int i = 0; i < contentTypeList.size(); i++) {
				CT_ContentType contentTypeItem = (CT_ContentType) contentTypeList.get(i);
				// Any entry that is not a CT_Default is cast to CT_Override, so the list must hold
				// only these two kinds.
				if (contentTypeItem instanceof CT_Default) {
					CT_Default ctDefault = (CT_Default) contentTypeItem;
					printWriter.print("<Default " 
							+ "Extension=\"" + ctDefault.getExtension() + "\" "
							+ "ContentType=\"" + ctDefault.getContentType() + "\" "
							+ "/>");
				} else {
					CT_Override ctOverride = (CT_Override) contentTypeItem;
					printWriter.print("<Override " 
							+ "PartName=\"" + ctOverride.getPartName() + "\" "
							+ "ContentType=\"" + ctOverride.getContentType() + "\" "
							+ "/>");
				}
			}
			printWriter.print("</Types>");
			// Closing the PrintWriter flushes the OutputStreamWriter's buffered bytes into out.
			// Calling toByteArray before this would miss them.
			printWriter.close();
			contentBytes = out.toByteArray();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				// ignored
			}
		}
	
		// Returns true even when the encoding step failed. In that case contentBytes stays null
		// and getInputStream() throws NullPointerException.
		return true;
	}
	
	/**
	 * Return the Part name
	 * 
	 * @return
	 */
	public String getPartName() {
		return "[Content_Types].xml";
	}

	public InputStream getInputStream() {
		// Valid only after write() and before releaseContent(), while contentBytes is non-null.
		return new ByteArrayInputStream(contentBytes);
	}

	@Override
	protected URI getRelsUri() {
		try {
			return new URI("/_rels/.rels");
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public URI getRelationshipType() {
		return null;
	}

	/**
	 * Return the contentType
	 * 
	 * @return
	 */
	@Override
	protected String getContentType() {
		return null;
	}

	public void releaseContent() {
		contentBytes = null;
	}
	
	/**
	 * Before write() has run, the total is a fixed 100 and the progress and step are 0; afterwards
	 * all three come from the workbook writer's sheet counters.
	 */
	public int getProgressTotal() {
		if (workbookPart != null) {
			return workbookPart.getSheetCount();
		}
		return 100;
	}

	public int getProgress() {
		if (workbookPart != null) {
			return workbookPart.getFirstSheetIndex();
		}
		return 0;
	}

	public int getProgressStep() {
		if (workbookPart != null) {
			return workbookPart.getWrittenSheetCount();
		}
		return 0;
	}
}
