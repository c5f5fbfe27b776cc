/*
 * Builds the main workbook part of an XLSX package together with the child parts hung under it.
 * writeContent first exports the used external links and records their new numbers in a map that
 * the formula converter reads, then writes each sheet as a worksheet or chartsheet part, then the
 * styles part and, when strings exist, the shared strings part, and only then serializes
 * workbook.xml into a byte buffer. The workbook XML looks up the relationship ids of those earlier
 * child parts, so writeContent must run before getInputStream, and releaseContent frees the
 * buffer. The class also serves as the export context handed to its sheet parts, and it answers
 * package-wide counts of images, content types, drawings, VML drawings and comments by walking its
 * child parts.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.base.util.ListItem;
import com.tf.cvcalc.ctrl.filter.BookExportContext;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.DefinedNameTable;
import com.tf.cvcalc.doc.ExternalLink;
import com.tf.cvcalc.doc.ExternalLinkList;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.formula.ExternalLinkIndexConverter;
import com.tf.cvcalc.doc.formula.FormulaConvertContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkbookWriter extends PartBase implements BookExportContext, RelationshipSource, ContentTypeProvider, SheetContext {
	private CVBook document;

	/**
	 * Holds the serialized workbook.xml; it is set by writeContent and set back to null by
	 * releaseContent.
	 */
	private byte[] workbookBytes;
	/**
	 * Shared with every ExternalLinkWriter that writeContent creates; a link part is only written
	 * and attached when this map is not empty after its writer is constructed.
	 */
	private HashMap externalLinkMap = new HashMap();
	/**
	 * Counts the sheet parts written by writeContent, so it stays 0 until writeContent runs.
	 */
	private int sheetCount = 0;

	/**
	 * Maps a link's position in the book's external link list to its 1-based written number; the
	 * same map instance is given to the ExternalLinkIndexConverter inside formulaContext, so
	 * entries added here change how formulas are converted.
	 */
	private Map externalLinkIndexMap;
	private FormulaConvertContext formulaContext;

    /**
     * Passed to SharedStringsPart inside writeContent, so setSettings only affects the shared
     * strings if it is called before writeContent.
     */
    private Map settings = new HashMap ();
    
	/**
	 * Constructor
	 * 
	 * @param document the book with the data
	 * @param basePath the base path of the part
	 */
	public WorkbookWriter(CVBook document, String basePath) {
		super(basePath);
		this.document = document;
		externalLinkIndexMap = new HashMap();
		formulaContext = new FormulaConvertContext(document, new ExternalLinkIndexConverter(document, externalLinkIndexMap));
	}

	/**{@inheritDoc}*/
	public FormulaConvertContext getFormulaContext() {
		return formulaContext;
	}

	/**{@inheritDoc}*/
	public String getFileName() {
		return "workbook.xml";
	}

	/**{@inheritDoc}*/
	@Override
	public boolean writeContent() {
		int workSheetIndex = 0;
		int chartsheetIndex = 0;
		ExternalLinkWriter elw;
		ExternalLinkList externalLinks = document.getExternalLinks();
		int count = externalLinks.getCount();
		// Links are numbered before any sheet part or defined name is converted, because those
		// conversions go through formulaContext, whose converter reads externalLinkIndexMap.
		if (count > 0) {
			ListItem[] links = externalLinks.getItems();
			// Only used links take a number. For example, if link 0 is used, link 1 is unused and
			// link 2 is used, the map ends up as 0→1 and 2→2.
			int writtenCount = 0;
			for (int i = 0; i < count; i++) {
				ExternalLink externalLink = (ExternalLink)links[i];
				if (externalLink.isUsed()) {
					writtenCount++;
					try {
						elw = new ExternalLinkWriter(basePath+"/externalLinks", document, externalLink, writtenCount, externalLinkMap);
						if (!externalLinkMap.isEmpty()) {
							elw.writeContent();
							addChildPart(elw, getPartDirectory() + "/");
						}
						// Reached only when no exception was thrown, so a failed link gets no
						// entry in the map.
						externalLinkIndexMap.put(i, writtenCount);
					} catch (URISyntaxException e) {
						// Gives the number back, so the next used link reuses it and the written
						// numbers stay without gaps.
						writtenCount--;
					}
				}
			}
		}
		// Worksheets and chartsheets are numbered separately: for the sheet order work, chart,
		// work the parts become worksheets/sheet1, chartsheets/sheet1 and worksheets/sheet2;
		// writeSheets repeats exactly this counting to find the matching relationships.
		for (int i = 0; i < document.getNumberOfSheets(); i++) {
			Sheet sheet = document.getSheet(i);
			PartBase sheetPart = null;
			// sheet type 2 is a chart sheet
			if (sheet.getSheetType() == 2) {
				sheetPart = new ChartsheetWriter(sheet, this, basePath+"/chartsheets", ++chartsheetIndex);
			} else {
				sheetPart = new XlsxWorksheetPart(basePath+"/worksheets", this, sheet, ++workSheetIndex);
			}
			sheetPart.writeContent();
			addChildPart(sheetPart, getPartDirectory() + "/");
			sheetCount++;
		}
		StylesPart stylesPart = new StylesPart(document, "xl");
		stylesPart.writeContent();
		addChildPart(stylesPart, getPartDirectory() + "/");
		// The shared strings part is skipped for an empty string table, and then no relationship
		// to it exists either.
		if (!document.getStringTable().isEmpty()) {
			SharedStringsPart sharedStringsPart = new SharedStringsPart(document, "xl", this.settings);
			sharedStringsPart.writeContent();
			addChildPart(sharedStringsPart, getPartDirectory() + "/");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Serialization runs last so that the relationships of every child part added above
			// are already present for writeSheets and writeExternalReferences.
			OutputStreamWriter w = new OutputStreamWriter(bos, "UTF-8");
			
			writeXmlDeclaration(w);
			// write <workbook>
			writeWorkbook(w);

			w.close();
			workbookBytes = bos.toByteArray();
		} catch (IOException e) {
			// On an IOException the buffer is not stored, yet the method still returns true.
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
			}
		}
		return true;
	}

	/** Writes the workbook xml part
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeWorkbook(OutputStreamWriter w) throws IOException {

		w.write("<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" " +
				"xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
		
		writeWorkbookPr(w);

		writeBookViews(w);
		writeSheets(w);
		writeExternalReferences(w);
		writeDefinedNames(w); // this tag should be inserted after externalReferences
		writeCalcPr(w); // this tag should be inserted after definedNames

		w.write("</workbook>");
	}
	
	private void writeExternalReferences(OutputStreamWriter w) throws IOException {
		CT_Relationship[] externalRelationships = null;
		try {
			if (this.relationships == null) {
				return;
			}
			// getByType may return null, in which case the element is omitted entirely.
			externalRelationships  = this.relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink"));
			if(externalRelationships == null) {
				return;
			}
			w.write("<externalReferences>");
			int[] ids = new int[externalRelationships.length];
			for(int i=0;i<externalRelationships.length;i++) {
				// ids have the form "rId<number>"
				ids[i] = Integer.parseInt(externalRelationships[i].getId().substring(3));
			}
			// Ids are compared as numbers, not strings, so rId2 comes before rId10.
			ids = sortAscending(ids);
			for(int i=0;i<ids.length;i++) {
				w.write("<externalReference r:id=\"rId"+ids[i]+"\" />");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		w.write("</externalReferences>");
	}
	
	/**
	 * Sorts the given array in place with a bubble sort and returns that same array. For example,
	 * [3,1,2] becomes [1,3,2] and then [1,2,3] in the first pass; the second pass changes nothing.
	 */
	private int[] sortAscending(int[] ids) {
		for (int pass = 1; pass < ids.length; ++pass) {
		for (int i = 0; i < ids.length-pass; ++i) {
            int first = ids[i];
            int after = ids[i+1];
            if (ids[i] > ids[i+1]) {
           	ids[i] = after;
           	ids[i+1] = first;
            }
        }
		}
        return ids;
	}

	private void writeCalcPr(OutputStreamWriter w) throws IOException {
		w.write("<calcPr ");

		// Mode 0 maps to manual and 2 to autoNoTable; for any other mode no calcMode attribute is
		// written.
		if (document.getBookOptions().getCalcMode() == 0) {
			w.write(" calcMode=\"manual\"");
		} else if (document.getBookOptions().getCalcMode() == 2) {
			w.write(" calcMode=\"autoNoTable\"");
		}

		if (document.getBookOptions().isR1C1RefMode()) {
			w.write(" refMode=\"R1C1\" ");
		}

		if(!document.getBookOptions().isCalcOnSave()) {
			w.write(" calcOnSave=\"0\"");
		}

		if(!document.getBookOptions().isFullPrecision()) {
			w.write(" fullPrecision=\"0\"");
		}

		if(document.getBookOptions().isIteration()) {
			w.write(" iterate=\"1\"");

			// The iteration count and delta are only written when they differ from 100 and 0.001,
			// and neither is written unless iteration is on.
			if (document.getBookOptions().getIterationCount() != 100) {
				w.write(" iterateCount=\"" + document.getBookOptions().getIterationCount() + "\"");
			}
			if (document.getBookOptions().getIterationDelta() != Double.parseDouble("0.001")) {
				w.write(" iterateDelta=\"" + document.getBookOptions().getIterationDelta() + "\"");
			}
		}
		w.write("/>");
	}

	/**
	 * Writes definedName
	 * 
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeDefinedNames(OutputStreamWriter w) throws IOException {
        DefinedNameTable dfNames = document.getDefinedNames();
        if (dfNames.getCount() > 0) {
        	w.write("<definedNames>");
        	for (int i = 0; i < dfNames.getCount(); i++) {
        		DefinedName dn = dfNames.get(i);
        		writeDefinedName(w, dn);
        	}

			w.write("</definedNames>");
		}
	}

	private void writeDefinedName(OutputStreamWriter w, DefinedName dfname) throws IOException {
		// The formulaContext field numbers external links as they are written, like the sheets' formulas.
        String formula = null;
        try {
        	// The sheet index is passed so that references are resolved for the name's own sheet;
        	// any exception is treated as a formula that could not be built.
        	formula = formulaContext.toFormulaString( dfname.getFormulaTokens(),  dfname.getSheetIndex() );
        } catch (Exception e) {
        	formula = null;
        }
        
        if (formula == null) {
          // A book-scoped name without a formula is left out completely, while a sheet-scoped one
          // is still written with #REF! as its value.
          if (dfname.isBookScope()) return;
          formula = "#REF!";
        } else if (formula.indexOf("#REF!") > -1) {
          // A formula that contains #REF! anywhere is replaced as a whole by #REF!.
          formula = "#REF!";
        } else {
          // Drops the first character of the converted string, then escapes the rest for use as
          // XML text.
          formula = formula.substring(1);
          formula = XmlEscaper.escape(formula);
        }
        
		w.write("<definedName");
		String name = dfname.getName();
		// special name
		if (name.equals( "Print_Area" )) {
			w.write( " name=\"_xlnm.Print_Area\"" ); // NON-NLS
		} else if (name.equals( "Print_Titles" )) {
			w.write( " name=\"_xlnm.Print_Titles\"" ); // NON-NLS
		} else if (name.equals( "Criteria" )) {
			w.write( " name=\"_xlnm.Criteria\"" ); // NON-NLS
		} else if (name.equals( "_FilterDatabase" )) {
			w.write( " name=\"_xlnm._FilterDatabase\"" ); // NON-NLS
		} else if (name.equals( "Extract" )) {
			w.write( " name=\"_xlnm.Extract\"" ); // NON-NLS
		} else if (name.equals( "Consolidate_Area" )) {
			w.write( " name=\"_xlnm.Consolidate_Area\"" ); // NON-NLS
		} else if (name.equals( "Database" )) {
			w.write( " name=\"_xlnm.Database\"" ); // NON-NLS
		} else if (name.equals( "Sheet_Title" )) {
			w.write( " name=\"_xlnm.Sheet_Title\"" ); // NON-NLS
		} else {		
			w.write( " name=\"" + name + "\"" );
		}
		
		// localSheetId is only written for names that are not book-scoped and have a sheet index
		// of 0 or more.
		if ((!dfname.isBookScope()) && (dfname.getSheetIndex() > -1)) {
			w.write( " localSheetId=\"" + dfname.getSheetIndex() + "\"");
		}
		if (dfname.isHidden()) {
			w.write( " hidden=\"1\"");
		}
		w.write( ">");
		w.write( formula );
		w.write( "</definedName>");
	}

	@SuppressWarnings("unused")
	private void writeWorkbookProtection(OutputStreamWriter w) throws IOException {
		w.write("<workbookProtection");
        w.write(" />");
	}
	
	/**
	 * Writes workbookPr
	 * 
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeWorkbookPr(OutputStreamWriter w) throws IOException {
		w.write("<workbookPr");

		if (document.getBookOptions().isDate1904()) {
			w.write(" date1904=\"1\"");
		}
		if (document.isBackupFile()) {
			w.write(" backupFile=\"1\"");
		}

		w.write("/>");
	}

	/** 
	 * Writes sheets
	 * 
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeSheets(OutputStreamWriter w) throws IOException {
		w.write("<sheets>");
		int workSheetIndex = 0;
		int chartsheetIndex = 0;
		for (int i = 0; i < document.getNumberOfSheets(); i++) {
			Sheet sheet = document.getSheet(i);
			// sheet type 2 is a chart sheet
			if (sheet.getSheetType() == 2) {
				chartsheetIndex++;
				writeSheet(w, sheet, chartsheetIndex);
			} else {
				workSheetIndex++;
				writeSheet(w, sheet, workSheetIndex);
			}
		}
		w.write("</sheets>");
	}

	/** 
	 * Writes one sheet
	 * 
	 * @param w the writer to write to
	 * @param sheet the sheet to write
	 * @param sheetIndex the index of the sheet among the sheets of its kind
	 * @throws IOException
	 */
	private void writeSheet(OutputStreamWriter w, Sheet sheet, int sheetIndex)
			throws IOException {
		w.write("<sheet"); // NON-NLS
		w.write(" name=\"" + XmlEscaper.escape( sheet.getSheetName() ) + "\"");// NON-NLS

		// sheetId is 1-based, so the model's sheet at index 0 gets sheetId 1.
		w.write(" sheetId=\"" + (sheet.getSheetIndex() + 1) + "\"");
		
		if (sheet.getVisibility() != 0) {
			w.write(" state=\"" // NON-NLS
					+ ChartTypeChecker.getSheetState(sheet.getVisibility())
					+ "\"");
		}

		URI sheetUri;
		try {
			String target;
			CT_Relationship[] sheetRelation;
			if (sheet.getSheetType() == 2) {
				// The target built here must equal the target of the relationship created for the
				// part in writeContent; when nothing matches, the sheet element is written without
				// an r:id.
				target = "chartsheets/sheet" + sheetIndex +".xml";
				sheetRelation = relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet"));
			} else {
				target = "worksheets/sheet" + sheetIndex + ".xml";
				sheetRelation = relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet"));
			}
			for (int i = 0; i < sheetRelation.length; i++) {
				sheetUri = new URI(target);
				if (sheetRelation[i].getTarget().equals(sheetUri)) {
					String attribute = " r:id=\"" + sheetRelation[i].getId() + "\"";
					w.write(attribute);
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		w.write("/>"); // NON-NLS
	}

	/** 
	 * Writes bookView
	 * 
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeBookViews(OutputStreamWriter w) throws IOException {
		w.write("<bookViews>");
		writeWorkbookView(w);
		w.write("</bookViews>");
	}

	/** 
	 * Writes workbookView
	 * 
	 * @param w the writer to write to
	 * @throws IOException
	 */
	private void writeWorkbookView(OutputStreamWriter w) throws IOException {
		w.write("<workbookView");

		Integer activeSheet = document.getActiveSheetIndex();
		// The activeTab attribute is written only when the book has an active sheet index.
		if (activeSheet != null) {
			w.write(" activeTab=\"" + document.getActiveSheetIndex() + "\"");
		}
		
		if (!document.getBookOptions().isShowHorizontalScroll()){
			w.write(" showHorizontalScroll=\"0\"");
		}
		if (!document.getBookOptions().isShowVerticalScroll()){
			w.write(" showVerticalScroll=\"0\"");
		}
		if (!document.getBookOptions().isShowSheetTabs()){
			w.write(" showSheetTabs=\"0\"");
		}

		// firstSheet is omitted when the first visible tab is 0.
		if (document.getFirstTabIndex() != 0) {
			w.write(" firstSheet=\"" + document.getFirstTabIndex() + "\"");
		}
		w.write("/>");
	}

	/** 
	 * Gets the written workbook content
	 * 
	 * @return the InputStream
	 */
	public InputStream getInputStream() {
		// Valid only after writeContent has set the bytes and before releaseContent().
		return new ByteArrayInputStream(workbookBytes);
	}

	/** 
	 * Gets the relationshipType
	 * 
	 * @return the relationshipType of the part
	 */
	public URI getRelationshipType() {
		try {
			// The relationship type that marks this part as the package's main document; null is
			// returned only if the URI cannot be parsed.
			return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
	}

	/** {@inheritDoc} */
	public void releaseContent() {
		workbookBytes = null;
	}
	
    /** {@inheritDoc} */
    public Map getSettings() {
        return settings;
    }
    /** {@inheritDoc} */
    public void setSettings(Map hashtable) {
        this.settings = hashtable;
    }
    /** {@inheritDoc} */
    public int getSheetCount() {
        return document.getNumberOfSheets();
    }
    /** {@inheritDoc} */
    public int getFirstSheetIndex() {
        // Sheet numbering for this context always starts at 0.
        return 0;
    }

	/** {@inheritDoc} */
	public int getWrittenSheetCount() {
		return sheetCount;
	}

	/** {@inheritDoc} */
	public ImagePart findImagePart(ImageData img) {
		// The image list is rebuilt from the child parts on every call, and parts are matched by
		// object identity, not by equal content; null is returned when no part holds the image.
		List imageList = new ArrayList();
		collectImages(imageList);
		for (Iterator iter = imageList.iterator(); iter.hasNext();) {
			ImagePart imagePart  = (ImagePart) iter.next();	
			if (imagePart.getImage() == img) {
				return imagePart;
			}
		}
		return null;
	}

	/** {@inheritDoc}*/
	public int getImageCount() {
		List list = new ArrayList();
		collectImages(list);
		return list.size();
	}

	/** {@inheritDoc}*/
	public void collectImages(List result) {
		// Only direct children that are RelationshipSource instances are asked, and each one adds
		// its own images to the list.
		if (this.children != null) {
			for (Iterator iter = this.children.iterator(); iter.hasNext();) {
				PartNode part  = (PartNode) iter.next();
				if (part instanceof RelationshipSource) {
					((RelationshipSource) part).collectImages(result);
				}
			}
		}
	}

	/** {@inheritDoc}*/
	public int getCount() {
		// Counts the content-type entries that the child parts contribute; this part's own entry
		// is not added here.
		List list = new ArrayList();
		addContentTypes(list);
		return list.size();
	}

	/** {@inheritDoc}*/
	public void addContentTypes(List result) {
		if (this.children != null) {
			for (Iterator iter = this.children.iterator(); iter.hasNext();) {
				PartNode part  = (PartNode) iter.next();
				if (part instanceof ContentTypeProvider) {
					((ContentTypeProvider) part).addContentTypes(result);
				}
			}
		}
	}
	
	/** {@inheritDoc}*/
	public int getDrawingPartCount() {
		List list = new ArrayList();
		collectDrawingParts(list);
		return list.size();
	}
	
	/** {@inheritDoc}*/
	public void collectDrawingParts(List result) {
		if (this.children != null) {
			for (Iterator iter = this.children.iterator(); iter.hasNext();) {
				PartNode part  = (PartNode) iter.next();
				// Only SheetWriter children are asked for drawing parts.
				if (part instanceof SheetWriter) {
					((SheetWriter) part).collectDrawingParts(result);
				}
			}
		}		
	}

	void collectVmlDrawingParts(List result) {
		if (this.children != null) {
			for (Iterator iter = this.children.iterator(); iter.hasNext();) {
				PartNode part  = (PartNode) iter.next();
				// Only worksheet parts are asked, so chartsheets add no VML drawings here.
				if (part instanceof XlsxWorksheetPart) {
					((XlsxWorksheetPart) part).collectVmlDrawingParts(result);
				}
			}
		}		
	}

	public int getVmlDrawingPartCount() {
		List result = new ArrayList();
		collectVmlDrawingParts(result);
		return result.size();
	}

	void collectCommentParts(List result) {
		if (this.children != null) {
			for (Iterator iter = this.children.iterator(); iter.hasNext();) {
				PartNode part  = (PartNode) iter.next();
				// As with the VML drawings, only worksheet parts contribute comment parts.
				if (part instanceof XlsxWorksheetPart) {
					((XlsxWorksheetPart) part).collectCommentParts(result);
				}
			}
		}		
	}

	public int getCommentsPartCount() {
		List result = new ArrayList();
		collectCommentParts(result);
		return result.size();
	}

}
