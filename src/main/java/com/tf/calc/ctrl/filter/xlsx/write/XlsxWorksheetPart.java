package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.calc.doc.FormulaCell;
import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.base.format.CellStyleEntry;
import com.tf.cvcalc.base.formula.FormulaCodec;
import com.tf.cvcalc.base.util.ColumnSpan;
import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.ctrl.filter.HeaderFooterText;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.SharedStringEntry;
import com.tf.cvcalc.doc.ColumnModel;
import com.tf.cvcalc.doc.ColumnRange;
import com.tf.cvcalc.doc.CustomCriteria;
import com.tf.cvcalc.doc.DrawingManager;
import com.tf.cvcalc.doc.FilterColumn;
import com.tf.cvcalc.doc.FormulaTable;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.HyperlinkList;
import com.tf.cvcalc.doc.RowData;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.cvcalc.doc.SheetSelection;
import com.tf.cvcalc.doc.StringCriteria;
import com.tf.cvcalc.doc.Top10Filter;
import com.tf.cvcalc.doc.PageBreak;
import com.tf.cvcalc.doc.RangeFormatter;
import com.tf.cvcalc.doc.ReferenceStyle;
import com.tf.cvcalc.doc.PageBreaks;
import com.tf.cvcalc.doc.PageSetup;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.RowIterator;
import com.tf.cvcalc.doc.ShapeWrapper;
import com.tf.cvcalc.doc.filter.ColorIndex;
import com.tf.cvcalc.doc.util.Cell;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Represents a worksheet part under "/xl/worksheets" of an xlsx file.
 */
public class XlsxWorksheetPart extends SheetWriter implements RelationshipSource, ContentTypeProvider {

    private File tempFile;
    private transient int vmlIndex;
    private transient int commentsIndex;

    public XlsxWorksheetPart(final String basePath, final WorkbookWriter workbookPart,
            final Sheet sheet, final int sheetIndex) {
        super(basePath, sheet, workbookPart, sheetIndex);
    }

    /**
     * Builds and adds the drawing and comments parts of the sheet, then writes
     * the worksheet xml into a temporary file.
     */
    @Override
    public boolean writeContent() {
        // The drawing and comments parts are built before the worksheet xml is written.
        // writeDrawing and writeLegacyDrawing search this part's relationships and need the
        // indexes set here.
        createDrawingParts();
        
        if (sheet.getDrawingManager().size() > 0) {
            
            // The comments part is numbered one past the comments parts of the sheets before. It is
            // created only when the DrawingManager holds at least one entry, which is the same
            // test writeLegacyDrawing uses.
            commentsIndex = getCommentsIndexBase() + 1;

            /* Creates and adds the comments part */
            CommentsPart comments = new CommentsPart("xl", sheet, commentsIndex);
            comments.writeContent();
            addChildPart(comments, getPartDirectory() + "/");
        }
      
        try {
            // The current time is added to the part name to make the temp file prefix distinct
            // between runs of the same sheet.
            tempFile = File.createTempFile(getPartName() + System.currentTimeMillis(), ".xml");

            /* Write the main worksheet contents into a temporary file */
            FileOutputStream out = new FileOutputStream(tempFile);

            OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
            BufferedWriter bw = new BufferedWriter(w, 8192);

            /* Write the xml header */
            super.writeXmlDeclaration(bw);

            writeWorksheet(bw);

            // bw must be closed first so its buffered text is flushed through w into out before
            // the file is read back.
            bw.close();
            w.close();
            out.close();
        } catch (IOException e) {
            // An I/O error stops the export, so no truncated worksheet is packaged.
            throw new UncheckedIOException(e);
        }
      
       return true;
    }

    /**
     * Creates and adds a drawing part and a VML drawing.
     */
    private void createDrawingParts() {      
        /* get all shapes */
        IShapeList shapes = sheet.getShapeList();
        if (shapes.size() > 0) {
            ShapeDrawingPart drawing = null;
            VmlDrawingPart vmlDrawing = null;
	        DrawingManager dm = sheet.getDrawingManager();
            for (int index = 0; index < shapes.size(); index++) {
                Shape shape = shapes.get(index);
                // Shapes whose client data is a FilterColumn are skipped and never reach either
                // drawing part.
                if (shape instanceof ShapeWrapper && ((ShapeWrapper) shape).getClientData() instanceof FilterColumn) {
                    continue;
                }
                
                // Shapes known to the DrawingManager go to the VML part, and every other shape
                // goes to the shape drawing part. Each part is created lazily, only when its first
                // shape appears.
                boolean isComment = (dm.getCommentInfo(shape) != null);
                if (isComment) {
                    if (vmlDrawing == null) {
                        // vmlIndex is set once, on the first shape found by the DrawingManager.
                        // writeLegacyDrawing looks up "../drawings/vmlDrawing" + vmlIndex +
                        // ".vml", so the two must stay in step.
                        vmlIndex = getVmlIndexBase() + 1;
                        vmlDrawing = new VmlDrawingPart(sheet, vmlIndex, "/xl/drawings");
                    }
                    vmlDrawing.addShape(shape);
                } else {
                    if (drawing == null) {
                        // cachedIndex numbers the drawing part. writeDrawing looks up
                        // "../drawings/drawing" + cachedIndex + ".xml", so the value must not
                        // change between here and writeWorksheet.
                        cachedIndex = getDrawingIndexBase() + 1;
                        
                        drawing = new ShapeDrawingPart(this, sheet, cachedIndex, "xl/drawings");
                    }
                    drawing.addShape(shape);
                }
                
            }
            
            // Each child part writes its own content before it is attached to this part.
            if (drawing != null) {
                drawing.writeContent();
                addChildPart(drawing, getPartDirectory() + "/");
            }
            if (vmlDrawing != null) {
                vmlDrawing.writeContent();
                addChildPart(vmlDrawing, getPartDirectory() + "/");
            }
        }
    }

    /**
     * Writes the worksheet.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeWorksheet(BufferedWriter bw) throws IOException {
        // SpreadsheetML requires the children of worksheet in a fixed sequence. New elements must
        // be inserted at their schema position in this call order.
        bw.write("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" " + "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

        writeSheetPr(bw);
        writeDimension(bw);
        writeSheetViews(bw);
        writeSheetFormatPr(bw);
        writeCols(bw);
        writeSheetData(bw);

        writeSheetProtection(bw);
        writeAutoFilter(bw);
        writeMergeCells(bw);
        writeHyperlinks(bw);

        writePrintOptions(bw);
        writePageMargins(bw);
        writePageSetup(bw);
        writeHeaderFooter(bw);
        
        writeRowBreaks(bw);
        writeColBreaks(bw);

        this.writeDrawing(bw);

        this.writeLegacyDrawing(bw);

        bw.write("</worksheet>");
    }

    /**
     * Writes the "AutoFilter" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeAutoFilter(BufferedWriter bw) throws IOException {
        AutoFilter autoFilter = sheet.getAutoFilter();
        
        if (autoFilter == null) {
            return;
        }

        bw.write("<autoFilter");
        
        bw.write(" ref=\"" + RangeFormatter.format(ReferenceStyle.DEFAULT, autoFilter.getRange(), false, 0, 0, true)
                + "\"");
            
        bw.write(" >");
        
        CellRange range = autoFilter.getRange();
        
        for (int index = 0; index < autoFilter.getColumnCount(); index++) {
            FilterColumn filterColumn = autoFilter.getColumn(index);
            // The merge lookup uses the first row of the filter range, which is the header row, at
            // the column under this colId.
            CellRange mergedRange = sheet.getMergedCells().find(range.getFirstRow(),
                    range.getFirstColumn() + index);       
            if (mergedRange != null) {
                if ( filterColumn.hasMergedCriteria()) {
                    writeFilterColumn(bw, index, filterColumn);
                }
                // The loop jumps past the other columns of a merged header cell, so colId keeps
                // counting real columns. For example, a three-column merge starting at index 1
                // moves the next index to 4. A merged header only writes its filter when it has
                // merged criteria.
                index += mergedRange.getColumnCount() - 1;
            } else if (filterColumn.hasCriteria()) {
                writeFilterColumn(bw, index, filterColumn);
            }
        }
        
        bw.write("</autoFilter>");
    }

    private void writeFilterColumn(BufferedWriter bw, int index,
            FilterColumn filterColumn) throws IOException {
        bw.write("<filterColumn");
        bw.write(" colId=\"" + index + "\"");
        bw.write(" >");

        // A value filter uses a filters list unless its value is NON_BLANK. That case falls
        // through to a customFilter with operator notEqual and an empty val.
        if (filterColumn.isValueFilter()
                && (filterColumn.getCriteria1().getValue() != CustomCriteria.NON_BLANK)) {
            writeFilters(bw, filterColumn);
        } else  if (filterColumn.getTop10() != null){
            writeTop10Filter(bw, filterColumn);
        } else {
            writeCustomFilters(bw, filterColumn);
        }

        bw.write("</filterColumn>");
    }
    
    

    private void writeTop10Filter(BufferedWriter bw,
            FilterColumn filterColumn) throws IOException {
        Top10Filter top10Filter = filterColumn.getTop10();
        
        bw.write("<top10");
        // top and percent are written only when they differ from top-items and count mode.
        if (!top10Filter.isTop()) {
            bw.write(" top=\"0\"");
        }
        
        if (top10Filter.isPercent()) {
            bw.write(" percent=\"1\"");
        }
        bw.write(" val=\"" + top10Filter.getValue() + "\"");
        bw.write(" />");
    }

    private void writeCustomFilters(BufferedWriter bw,
            FilterColumn filterColumn) throws IOException {
        bw.write("<customFilters");
        
       if (filterColumn.isAnd()) {
           bw.write(" and=\"1\"");
       }        
        bw.write(" >");
        
        CustomCriteria firstFilter = filterColumn.getCriteria1();
        CustomCriteria secondFilter = filterColumn.getCriteria2();
        if (firstFilter != null) {
            writeCustomFilter(bw, firstFilter);
        }
        if (secondFilter != null) {
            writeCustomFilter(bw, secondFilter);
        }
        
        bw.write("</customFilters>");
    }

    private void writeCustomFilter(BufferedWriter bw,
            CustomCriteria f) throws IOException {
        bw.write("<customFilter");
        
        String filterKey = "";
        String filterValue = "";
        // NON_BLANK is written as notEqual to the empty string.
        if (f.getValue() == CustomCriteria.NON_BLANK) {
            filterKey = "notEqual";
            filterValue = "";
        } else {
            byte type = f.getOperator();            
            // Operator codes map as follows: 2, 7, 9 and 11 become equal; 5, 8, 10 and 12 become
            // notEqual; 4 becomes greaterThan; 6 becomes greaterThanOrEqual; 1 becomes lessThan; 3
            // becomes lessThanOrEqual.
            if (type == 2) {
              filterKey = "equal";
            } else if (type == 4) {
              filterKey = "greaterThan";
            } else if (type == 6) {
              filterKey = "greaterThanOrEqual";
            } else if (type == 1) {
              filterKey = "lessThan";
            } else if (type == 3) {
              filterKey = "lessThanOrEqual";
            } else if (type == 5) {
              filterKey = "notEqual";
            } else if (type == 7) {
              filterKey = "equal";
            } else if (type == 8) {
              filterKey = "notEqual";
            } else if (type == 9) {
              filterKey = "equal";
            } else if (type == 10) {
              filterKey = "notEqual";
            } else if (type == 11) {
              filterKey = "equal";
            } else if (type == 12) {
              filterKey = "notEqual";
            }
            // Any value other than NON_BLANK must be a StringCriteria, or this cast throws
            // ClassCastException.
            filterValue = ((StringCriteria) f.getValue()).getText();
        }

        // equal is left out because it is the schema default for the operator attribute.
        if (filterKey != null && !filterKey.equals("equal")) {
            bw.write(" operator=\"" + filterKey + "\"");
        }
        bw.write(" val=\"" + XmlEscaper.escape(filterValue) + "\"");
        
        bw.write(" />");
    }

    private void writeFilters(BufferedWriter bw,
            FilterColumn filterColumn) throws IOException {
        CustomCriteria f = filterColumn.getCriteria1();
        bw.write("<filters");
        // A BLANK criterion is written as an empty, self-closed filters element with blank="1" and
        // no filter children.
        if (f.getValue() == CustomCriteria.BLANK) {
            bw.write(" blank=\"1\"");
            bw.write(" />");
        } else {
            bw.write(">");
            //for now it just supports one filter.
            if (f != null) {
                writeFilterValue(bw, f);
            }
            bw.write("</filters>");
        }
    }
    
    private void writeFilterValue(BufferedWriter bw,
            CustomCriteria f) throws IOException {
        bw.write("<filter");
        // The criterion value is written through String.valueOf and then escaped.
        bw.write(" val=\"" + XmlEscaper.escape(String.valueOf(f.getValue())) + "\"");
        bw.write("/>");
    }

    /**
     * Writes the "hyperlinks" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeHyperlinks(BufferedWriter bw) throws IOException {
        Hyperlink link;
        HyperlinkList hlist = sheet.getHyperlinks();
        
        if (hlist.size() < 1) {
            return;
        }
        
        // The first pass registers one relationship per linkable hyperlink. writeHyperlink later
        // finds its r:id by comparing targets, so all relationships must exist before the second
        // loop runs.
        for (int i = 0; i < hlist.size(); i++) {
            link = hlist.get(i);

            if (link.hasTarget() || (link.getAddress() != null && !link.getAddress().equals("")) 
                    || (link.getExternalId() != null && !link.getExternalId().equals(""))) {
                String linkRef = "";
                
                // The relationship target is taken from the address first, then the placeholder,
                // then the external id. Only the first non-empty one is used.
                if (link.getAddress() != null && !link.getAddress().equals("")) {
                    linkRef = link.getAddress();
                } else if (link.getPlaceholder() != null && !link.getPlaceholder().equals("")) {
                    linkRef = link.getPlaceholder();
                } else if (link.getExternalId() != null && !link.getExternalId().equals("")) {
                    linkRef = link.getExternalId();
                }

                linkRef = encodeUrlSpaces(linkRef);
                
                // turn a Windows path into a file URL
                if (linkRef.indexOf(":\\")> -1) {
                    linkRef = "file:///" + linkRef;
                }

                linkRef = linkRef.replace('\\', '/');
                try {
                    this.addRelationship(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink"),
                                         new URI(linkRef));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        }

        bw.write("<hyperlinks");
        bw.write(">");

        for (int i = 0; i < hlist.size(); i++) {
            writeHyperlink(bw, hlist.get(i));
        }

        bw.write("</hyperlinks>");
    }

    /**
     * Replaces each space of the given link with "%20".
     * @param uri
     *            the link, may be null
     * @return the encoded link, or null for a null link
     */
    private String encodeUrlSpaces(String uri) {
        if (uri == null) {
            return null;
        }
        
        if (uri.indexOf(' ') != -1) {
            StringBuffer buf = new StringBuffer();
            for (int a = 0; a < uri.length(); a++) {
                char c = uri.charAt(a);
                if (c == ' ') {
                    buf.append("%20");
                } else {
                    buf.append(c);
                }
            }
            uri = buf.toString();
        }
        return uri;
    }

    /**
     * Writes a "hyperlink" element.
     * @param bw
     *            the writer
     * @param link
     *            the hyperlink
     * @throws IOException
     *             any io error during write
     */
    private void writeHyperlink(BufferedWriter bw,
            Hyperlink link) throws IOException {        
        bw.write("<hyperlink");
        
        CellRange range = link.getRange();
        bw.write(" ref=\"" + RangeFormatter.format(ReferenceStyle.DEFAULT, range, false, 0, 0, true) + "\"");
        String rId = null;

        // These strings must come out the same as the targets built in writeHyperlinks. Otherwise
        // no relationship matches and the link falls back to a location or to no target at all.
        String address = encodeUrlSpaces(link.getAddress());
        if (address != null && address.indexOf("\\") > -1) {
            address = address.indexOf(":\\") > -1 ? "file:///" + address : address;
            address = address.replace('\\', '/');
        }
        String placeholder = encodeUrlSpaces(link.getPlaceholder());
        if (placeholder != null && placeholder.indexOf("\\") > -1) {
            placeholder = placeholder.indexOf(":\\") > -1 ? "file:///" + placeholder : placeholder;
            placeholder = placeholder.replace('\\', '/');
        }
        String externalId = encodeUrlSpaces(link.getExternalId());
        if (externalId != null && externalId.indexOf("\\") > -1) {
            externalId = externalId.indexOf(":\\") > -1 ? "file:///" + externalId : externalId;
            externalId = externalId.replace('\\', '/');
        }

        if (relationships != null) {
            try {
                CT_Relationship[] relationships = 
            this.relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink"));
            if (relationships != null) {
                for (int i = 0; i < relationships.length; i++) {
                    // A null text is compared as an empty URI, because new URI(null) would throw.
                    // The first matching relationship supplies the r:id, and later matches are
                    // ignored.
                    if (relationships[i].getTarget().equals(new URI(address == null ? "" : address))
                            || relationships[i].getTarget().equals(new URI(placeholder == null ? "" : placeholder))
                            || relationships[i].getTarget().equals(new URI(externalId == null ? "" : externalId))) {
                        rId = relationships[i].getId();
                        bw.write(" r:id=\"" + rId + "\"");
                        break;
                    }
                }
            }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // A location is written only when no relationship matched. A link that has both keeps its
        // r:id and drops the location.
        if (rId == null) {
            if (link.hasLocation() == true) {
                bw.write(" location=\"" + XmlEscaper.escape(String.valueOf(link.getLocation())) + "\"");
            }
        }
        
        if ((link.getTooltip() != null) && !link.getTooltip().equals("")) {
            bw.write(" tooltip=\"" + XmlEscaper.escape(link.getTooltip()) + "\"");
        }
        
        if ((link.getDisplay() != null) && !link.getDisplay().equals("")) {
            bw.write(" display=\"" + XmlEscaper.escape(link.getDisplay()) + "\"");
        }
        
        bw.write(" />");
    }

    /**
     * Writes the "colBreaks" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeColBreaks(BufferedWriter bw) throws IOException {
        PageBreaks pageBreaks = sheet.getColumnBreaks();
        
        int numBreaks = pageBreaks.size();
        if (numBreaks < 1) {
            return;
        }
        
        bw.write("<colBreaks");
        // count and manualBreakCount both equal the number of breaks, because every break is
        // written as manual.
        bw.write(" count=\"" + numBreaks + "\"");
        bw.write(" manualBreakCount=\"" + numBreaks + "\"");
        bw.write(" >");
        
        List breakList = pageBreaks.getBreaks();
        for (int i = 0; i < numBreaks; i++) {
            writeBreak(bw, (PageBreak) breakList.get(i));
        }

        bw.write("</colBreaks>");
    }

    /**
     * Writes the "rowBreaks" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeRowBreaks(BufferedWriter bw) throws IOException {
        PageBreaks pageBreaks = sheet.getRowBreaks();
        
        int numBreaks = pageBreaks.size();
        if (numBreaks < 1) {
            return;
        }
        
        bw.write("<rowBreaks");
        bw.write(" count=\"" + numBreaks + "\"");
        bw.write(" manualBreakCount=\"" + numBreaks + "\"");
        bw.write(" >");
        
        List breakList = pageBreaks.getBreaks();
        for (int i = 0; i < numBreaks; i++) {
            writeBreak(bw, (PageBreak) breakList.get(i));
        }

        bw.write("</rowBreaks>");
    }

    /**
     * Writes a "brk" element.
     * @param bw
     *            the writer
     * @param pb
     *            the PageBreak instance
     * @throws IOException
     *             any io error during write
     */
    private void writeBreak(BufferedWriter bw,
            PageBreak pb) throws IOException {
        bw.write("<brk");
        // id, min and max are omitted when they are 0.
        if (pb.getId() != 0) {
            bw.write(" id=\"" + pb.getId() + "\"");
        }
        if (pb.getMin() != 0) {
            bw.write(" min=\"" + pb.getMin() + "\"");
        }
        if (pb.getMax() != 0) {
            bw.write(" max=\"" + pb.getMax() + "\"");
        }
        bw.write(" man=\"1\"");
        bw.write("/>");
    }

    /**
     * Writes the "headerFooter" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeHeaderFooter(BufferedWriter bw) throws IOException {
        bw.write("<headerFooter");
        bw.write(" alignWithMargins=\"0\"");
        
        HeaderFooterText header = 
            new HeaderFooterText(sheet, 0, false);
        HeaderFooterText footer = 
            new HeaderFooterText(sheet, 1, false);
        String headerString = header.getText();
        String footerString = footer.getText();
        
        // When neither header nor footer text exists, the element is self-closed with only
        // alignWithMargins.
        if ((headerString == null) && (footerString == null)) {
            bw.write("/>");
        } else {
            bw.write(">");

            if (headerString !=null) {
                bw.write("<oddHeader>");
                bw.write(XmlEscaper.escape(headerString));
                bw.write("</oddHeader>");
            }

            if (footerString !=null) {
                bw.write("<oddFooter>");
                bw.write(XmlEscaper.escape(footerString));
                bw.write("</oddFooter>");
            }

            bw.write("</headerFooter>");
        }
    }

    /**
     * Writes the "pageSetup" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writePageSetup(BufferedWriter bw) throws IOException {
        bw.write("<pageSetup");
        PageSetup ps = sheet.getPageSetup();
        
        // paperSize, scale, fitToHeight, fitToWidth and copies are written only when they differ
        // from 1, or from 100 for scale.
        if (ps.getPaperSize() != 1) {
            bw.write(" paperSize=\"" + ps.getPaperSize() + "\"");
        }
        
        if (ps.getScale() != 100) {
            bw.write(" scale=\"" + ps.getScale() + "\"");
        }
        
        if (ps.isLandscape()) {
            bw.write(" orientation=\"landscape\"");
        } else {
            bw.write(" orientation=\"portrait\"");
        }
        
        if (ps.isBlackAndWhite()) {
            bw.write(" blackAndWhite=\"1\"");
        }
        
        if (ps.getFitHeight() != 1) {
            bw.write(" fitToHeight=\"" + ps.getFitHeight() + "\"");
        }
        
        if (ps.getFitWidth() != 1) {
            bw.write(" fitToWidth=\"" + ps.getFitWidth() + "\"");
        }
        
        // A first page number other than 1 also sets useFirstPageNumber, without which the number
        // would not apply.
        if (ps.getFirstPageNumber() != 1) {
            bw.write(" useFirstPageNumber=\"1\"");
            bw.write(" firstPageNumber=\"" + ps.getFirstPageNumber() + "\"");
        }
        
        if (ps.getCopies() != 1) {
            bw.write(" copies=\"" + ps.getCopies() + "\"");
        }
        
        // Only the codes 1024, 2048 and 3072 produce an errors attribute. Any other mode writes
        // nothing.
        if (ps.getErrorPrintMode() == 1024) {
            bw.write(" errors=\"blank\"");
        } else if (ps.getErrorPrintMode() == 2048) {
            bw.write(" errors=\"dash\"");
        } else if (ps.getErrorPrintMode() == 3072) {
            bw.write(" errors=\"NA\"");
        }
        
        if (ps.isDraft()) {
            bw.write(" draft=\"1\"");
        }

        short commentMode = ps.getCommentPrintMode();
        // Only the codes 4096 and 8192 produce a cellComments attribute.
        if (commentMode == 4096) {
            bw.write(" cellComments=\"asDisplayed\"");
        } else if (commentMode == 8192) {
            bw.write(" cellComments=\"atEnd\"");
        }
        
        if (ps.isOverThenDown()) {
            bw.write(" pageOrder=\"overThenDown\"");
        }
        
        bw.write(" />");
    }

    /**
     * Writes the "mergeCells" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeMergeCells(BufferedWriter bw) throws IOException {
        int mergeCount = sheet.getMergedCells().size();
        if (mergeCount < 1) {
            return;
        }
        bw.write("<mergeCells");

        bw.write(" count=\"" + mergeCount + "\">");

        for (int index = 0; index < mergeCount; index++) {
            writeMergeCell(bw, sheet.getMergedCells()
                    .get(index));
        }

        bw.write("</mergeCells>");
    }

    /**
     * Writes a "mergeCell" element.
     * @param bw
     *            the writer
     * @param mergedCell
     *            the merged range
     * @throws IOException
     *             any io error during write
     */
    private void writeMergeCell(BufferedWriter bw,
            CellRange mergedCell) throws IOException {
        bw.write("<mergeCell");

        bw.write(" ref=\""
                + RangeFormatter.format(ReferenceStyle.DEFAULT,
                        mergedCell, false, 0, 0, true) + "\"");
        
        bw.write("/>");
    }

    /**
     * Writes the "sheetProtection" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetProtection(BufferedWriter bw) throws IOException {
        if (!sheet.isProtected()) {
            return;
        }
        bw.write("<sheetProtection");
        
        if (sheet.isProtected()) {
            bw.write(" sheet=\"1\"");
        }
            
        SheetProtection protection = sheet.getProtection();
        
        if (protection.hasPassword() && protection.isPasswordEnabled()) {
            // The password is stored as a decimal string and written as hex. For example, "52651"
            // is written as "cdab". A non-decimal string makes Integer.parseInt throw
            // NumberFormatException.
            bw.write(" password=\""
                    + Integer.toHexString(Integer.parseInt(sheet.getProtection().getPassword()))
                    + "\"");
        }
        
        //  a flag indicating whether the user can select locked cells.
        if (!sheet.getProtection().isRestricted(0x0400)) {
            // The select flags and objects are written as 1 when the bit is not restricted. The
            // other flags are written as 0 when it is restricted.
            bw.write(" selectLockedCells=\"1\"");
        }
        
        //  a flag indicating whether the user can select unlocked cells.
        if (!sheet.getProtection().isRestricted(0x4000)) {
            bw.write(" selectUnlockedCells=\"1\"");
        }
        
        //  a flag indicating whether the user can format cells.
        if (sheet.getProtection().isRestricted(0x0004)) {
            bw.write(" formatCells=\"0\"");
        }
        
        //  a flag indicating whether the user can format columns.
        if (sheet.getProtection().isRestricted(0x0008)) {
            bw.write(" formatColumns=\"0\"");
        }
        
        //  a flag indicating whether the user can format rows.
        if (sheet.getProtection().isRestricted(0x0010)) {
            bw.write(" formatRows=\"0\"");
        }
        
        //  a flag indicating whether the user can insert columns.
        if (sheet.getProtection().isRestricted(0x0020)) {
            bw.write(" insertColumns=\"0\"");
        }
        
        //  a flag indicating whether the user can insert rows.
        if (sheet.getProtection().isRestricted(0x0040)) {
            bw.write(" insertRows=\"0\"");
        }
        
        //  a flag indicating whether the user can delete columns.
        if (sheet.getProtection().isRestricted(0x0100)) {
            bw.write(" deleteColumns=\"0\"");
        }
        
        //  a flag indicating whether the user can delete rows.
        if (sheet.getProtection().isRestricted(0x0200)) {
            bw.write(" deleteRows=\"0\"");
        }
        
        //  a flag indicating whether the user can sort.
        if (sheet.getProtection().isRestricted(0x0800)) {
            bw.write(" sort=\"0\"");
        }
        
        //  a flag indicating whether the user can edit objects.
        if (!sheet.getProtection().isRestricted(0x0001)) {
            bw.write(" objects=\"1\"");
        }
        
        bw.write("/>");
    }

    /**
     * Writes the "printOptions" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writePrintOptions(BufferedWriter bw) throws IOException {
        bw.write("<printOptions");
        
        if (sheet.getPageSetup().isPrintGridLines()) {
            bw.write(" gridLines=\"1\"");
        }
        if (sheet.getPageSetup().isPrintHeadings()) {
            bw.write(" headings=\"1\"");
        }
        if (sheet.getPageSetup().isCenterHorizontally()) {
            bw.write(" horizontalCentered=\"1\"");
        }
        if (sheet.getPageSetup().isCenterVertically()) {
            bw.write(" verticalCentered=\"1\"");
        }
        bw.write("/>");
    }

    /**
     * Writes the "cols" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeCols(BufferedWriter bw) throws IOException {
        ColumnModel columnModel = sheet.getColumnModel();
        if (columnModel.getRangeCount() < 1) {
            return;
        }

        bw.write("<cols>");

        int sc = columnModel.getFirstColumn();
        int ec = columnModel.getLastColumn();

        for (int i = sc; i < (ec + 1); i++) {
            ColumnRange range = columnModel.getRange(i);
            if (range != null) {
                // The loop jumps to the last column of each range, so every ColumnRange is written
                // once however many columns it covers.
                i = range.getLastColumn();
                writeCol(bw, range, columnModel);
            }
        }

        bw.write("</cols>");
    }

    /**
     * Writes a column ("col" element).
     * @param bw
     *            the writer
     * @param range
     *            the ColumnRange instance
     * @param columnModel
     *            the column model
     * @throws IOException
     *             any io error during write
     */
    private void writeCol(BufferedWriter bw,
            ColumnRange range, ColumnModel columnModel) throws IOException {
        bw.write("<col");
        // Column indexes are stored 0-based and written 1-based. For example, a range over columns
        // 0..2 is written as min="1" max="3".
        bw.write(" min=\"" + (range.getFirstColumn() + 1) + "\"");
        bw.write(" max=\"" + (range.getLastColumn() + 1) + "\"");
        // The width is divided by the column model's character width, so the written value is in
        // character units.
        bw.write(" width=\""
                + ((range.getWidth() * 256 / columnModel.getCharWidth() + 0.5) / 256.0) + "\"");

        if (range.getStyleIndex() != 0) {
            bw.write(" style=\"" + range.getStyleIndex() + "\"");
        }
        if (range.isHidden()) {
            bw.write(" hidden=\"1\"");
        }
        if (range.isBestFit()) {
            bw.write(" bestFit=\"1\"");
        }
        if (range.isCollapsed()) {
            bw.write(" collapsed=\"1\"");
        }
        if (range.isCustomWidth()) {
            bw.write(" customWidth=\"1\"");
        }
        if (range.getOutlineLevel() != 0) {
            bw.write(" outlineLevel=\"" + range.getOutlineLevel() + "\"");
        }
        bw.write("/>");
    }

    /**
     * Writes the "sheetPr" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetPr(BufferedWriter bw) throws IOException {
        bw.write("<sheetPr>");
        writeTabColor(bw);

        writeOutlinePr(bw);
        
        writePageSetUpPr(bw);
        
        bw.write("</sheetPr>");
    }

    /**
     * Writes the "tabColor" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeTabColor(BufferedWriter bw) throws IOException {
        int color = sheet.getTabColor();
        // A negative tab colour means there is none, and no tabColor element is written.
        if( color < 0 )
            return;
        
        bw.write("<tabColor indexed=\"" + ColorIndex.toIndexed(color));
        bw.write("\"/>");
    }

    /**
     * Writes the "pageSetUpPr" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writePageSetUpPr(BufferedWriter bw) throws IOException {
        bw.write("<pageSetUpPr");
        
        if (!sheet.isAutoPageBreaks()) {
            bw.write(" autoPageBreaks=\"0\"");
        }
        if (sheet.getPageSetup().isFitToPage()) {
            bw.write(" fitToPage=\"1\"");
        }
        bw.write("/>");
    }

    /**
     * Writes the "outlinePr" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeOutlinePr(BufferedWriter bw) throws IOException {
        bw.write("<outlinePr");
        if (sheet.getOutlineSettings().isApplyStyles()) {
            bw.write(" applyStyles=\"1\"");
        }
        if (!sheet.isShowOutlineSymbols()) {
            bw.write(" showOutlineSymbols=\"0\"");
        }
        if (!sheet.getOutlineSettings().isSummaryBelow()) {
            bw.write(" summaryBelow=\"0\"");
        }
        if (!sheet.getOutlineSettings().isSummaryRight()) {
            bw.write(" summaryRight=\"0\"");
        }
        bw.write("/>");
    }

    /**
     * Writes the vmlDrawing.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeLegacyDrawing(BufferedWriter bw) throws IOException {
        if (sheet.getDrawingManager().size() > 0) {
            if (relationships == null) {
                return;
            }
            try {
                CT_Relationship[] rs = 
              this.relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing"));
          
                // The r:id is found by comparing this path with each vmlDrawing relationship
                // target, so it must match the path the VML part is added under.
                String drawingPath = "../drawings/vmlDrawing" + vmlIndex + ".vml";
                for (int i = 0; i < rs.length; i++) {
                    if (rs[i].getTarget().equals(new URI(drawingPath))) {
                        bw.write("<legacyDrawing r:id=\"" + rs[i].getId() + "\" />");
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the drawing.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeDrawing(BufferedWriter bw) throws IOException {
        /* write the drawing only when there are shapes besides the comments */
        if ((sheet.getDrawingObjectCount() <= 0)
                || (sheet.getDrawingManager().size() == sheet.getDrawingObjectCount())) {
            return;
        }

        try {
            if (relationships == null) {
                return;
            }

            CT_Relationship[] rs = relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing"));
            
            String drawingPath = "../drawings/drawing" + cachedIndex + ".xml"; 
            if (rs != null) {
                for (int i = 0; i < rs.length; i++) {
                    if (rs[i].getTarget().equals(new URI(drawingPath))) {
                        bw.write("<drawing r:id=\"" + rs[i].getId() + "\" />");
                    }
                }
            }
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the "pageMargins" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writePageMargins(BufferedWriter bw) throws IOException {
        bw.write("<pageMargins");
        bw.write(" left=\"" + UnitConverter.toInches(sheet.getPageSetup().getLeftMargin()) + "\"");
        bw.write(" right=\"" + UnitConverter.toInches(sheet.getPageSetup().getRightMargin()) + "\"");
        bw.write(" top=\"" + UnitConverter.toInches(sheet.getPageSetup().getTopMargin()) + "\"");
        bw.write(" bottom=\"" + UnitConverter.toInches(sheet.getPageSetup().getBottomMargin()) + "\"");
        bw.write(" footer=\"" + UnitConverter.toInches(sheet.getPageSetup().getFooterMargin()) + "\"");
        bw.write(" header=\"" + UnitConverter.toInches(sheet.getPageSetup().getHeaderMargin()) + "\"");
        bw.write(" />");
    }

    /**
     * Writes the "sheetData" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetData(BufferedWriter bw) throws IOException {
        RowIterator rowIterator = sheet.getRowIterator();

        bw.write("<sheetData>");

        while (rowIterator.hasNext()) {
          this.writeRow(bw, rowIterator.next(), rowIterator.getRowIndex());
        }

        bw.write("</sheetData>");
    }

    /**
     * Writes a row ("row" element).
     * @param bw
     *            the writer
     * @param rd
     *            the RowData instance
     * @param rowIndex
     *            row index
     * @throws IOException
     *             any io error during write
     */
    private void writeRow(BufferedWriter bw,
            RowData rd, int rowIndex) throws IOException {
      // A row is left out entirely when it has no cells and every row property matches the
      // defaults tested in the block below.
      if (rd.getCellCount() < 1 && rd.getStyleIndex() == 0
              && !rd.isCollapsed()
              && rd.getHeight() == Sheet.DEFAULT_ROW_HEIGHT
              && !rd.isHidden()  && rd.getOutlineLevel() == 0) {
          return;
      }

      bw.write("<row");
        // Row numbers are written 1-based. For example, rowIndex 0 is written as r="1".
        bw.write(" r=\"" + (rowIndex + 1) + "\"");
        if (rd.getStyleIndex() != 0) {
            bw.write(" s=\"" + rd.getStyleIndex() + "\"");
            bw.write(" customFormat=\"1\"");
        }
        if (rd.isCollapsed()) {
            bw.write(" collapsed=\"1\"");
        }
        // A non-default height is written in points, together with customHeight.
        if (rd.getHeight() != Sheet.DEFAULT_ROW_HEIGHT) {
            bw.write(" ht=\"" + UnitConverter.toPoints(rd.getHeight())
                    + "\"");
            bw.write(" customHeight=\"1\"");
        }
        if (rd.isHidden()) {
            bw.write(" hidden=\"1\"");
        }
        if (rd.getOutlineLevel() != 0) {
            bw.write(" outlineLevel=\"" + rd.getOutlineLevel() + "\"");
        }
        bw.write(">");
        

      ColumnSpan colSpan = rd.getColumnSpan();

      // Only non-null, non-empty cells within the row's column span are written.
      for (int i = colSpan.getStart(); i <= colSpan.getEnd(); i++) {
        if ((rd.getCell(i) != null) && (!rd.getCell(i).isEmpty())) {
          writeCell(bw, rd.getCell(i), rowIndex, i);
        }
      }

        bw.write("</row>");
    }

    /**
     * Writes a cell ("c" element).
     * @param bw
     *            the writer
     * @param cell
     *            the Cell instance
     * @param row
     *            the row index of the cell
     * @param column
     *            the column index of the cell
     * @throws IOException
     *             any io error during write
     */
  private void writeCell(BufferedWriter bw, Cell cell, int row, int column)
    throws IOException {
        bw.write("<c");
        bw.write(" r=\"" + CellAddress.format(row, column) + "\"");
        if (cell.getStyleIndex() != 0) {
            bw.write(" s=\"" + cell.getStyleIndex() + "\"");
        }

        // The checks run in this order, so a formula that yields a string is typed "str" before
        // the shared-string branch can claim it. Numbers get no t attribute.
        if (cell.isBoolean()) {
            bw.write(" t=\"b\"");
        } else if (cell.isError()) {
            bw.write(" t=\"e\"");
        } else if (cell.isFormula() && cell.isString()) {
            bw.write(" t=\"str\"");
        } else if (cell.isString()) {
            // For a plain string the string index doubles as the shared string id written in the v
            // element.
            int stringIndex = cell.getStringIndex();
            SharedStringEntry stringEntry =
                sheet.getBook().getStringTable().get(stringIndex);

            // Rich-text strings record, under their string index, the font index of the cell's
            // format in the workbook part's settings map.
            if (stringEntry.getRuns() != null) {
                CellStyleEntry cellStyle =
                    sheet.getBook().getCellFormats().get(cell.getStyleIndex());
                workbookPart.getSettings().put(stringIndex, cellStyle.getFontIndex());
            }

            bw.write(" t=\"s\"");
        }

        bw.write(">");
        
        // A formula cell writes its formula before its value.
        if (cell.isFormula()) {
            writeCellFormula(bw, (FormulaCell) cell);
        }
        
        // A cell whose value is null gets no v element. A formula cell then carries only its f
        // element.
        if (cell.getValue(sheet.getBook()) != null) {
            writeCellValue(bw, cell);
        }
        
        bw.write("</c>");
    }

    /**
     * Writes the cell value ("v" element).
     * @param bw
     *            the writer
     * @param cell
     *            the Cell instance
     * @throws IOException
     *             any io error during write
     */
  private void writeCellValue(BufferedWriter bw, Cell cell) throws IOException {
        bw.write("<v>");

        // A non-formula string writes its shared string index rather than the text. Formula
        // strings are written as escaped text in the last branch.
        if (cell.getValue(sheet.getBook()) instanceof String && !cell.isFormula()) {
            bw.write("" + cell.getStringIndex());
        } else if (cell.isError()) {
            // Errors are written as the error text for the cell's error code.
            bw.write(FormulaCodec.getErrorText(cell.getErrorCode()));
        } else {
            bw.write(XmlEscaper.escape(cell.getValue(sheet.getBook()).toString()));
        }

        bw.write("</v>");
    }

    

	/**
     * Writes the cell formula ("f" element).
     * @param bw
     *            the writer
     * @param cell
     *            the formula cell
     * @throws IOException
     *             any io error during write
     */
  private void writeCellFormula(BufferedWriter bw, FormulaCell cell)
      throws IOException {

    byte bodyForWrite[] = cell.getFormulaBytes();
    FormulaTable at = sheet.getFormulaTable();
    // An array formula writes t="array" and the covered range, and takes its body from the array
    // formula instead of from the cell.
    ArrayFormula array = at.getArrayAt(cell.getRow(), cell.getColumn());

    if (array == null) {
      // not an array formula, just write a <f>
      bw.write("<f>");
    } else {
      ArrayFormula af = at.getArrayFormula(cell);
      if (af != null) {
        bw.write("<f ");

        // an array formula also carries the range it covers
        bw.write(" t=\"array\"");
        bw.write(" ref=\""
            + RangeFormatter.format(ReferenceStyle.DEFAULT,
                af.getRange(), false, 0, 0, true) + "\"");
        if (cell.isAlwaysCalculate()) {
          bw.write(" aca=\"1\"");
        }
        bw.write(">");

        // use the body of the array formula
        bodyForWrite = af.getFormulaBytes();

      }

      // only the first cell of the array range carries the formula body
      if (!array.getRange().isFirstCell(cell.getRow(), cell.getColumn())) {
        return;
      }
    }
    // write the formula body.
    String formulaString = this.workbookPart.getFormulaContext().format(bodyForWrite,
        cell.getSheetIndex(), cell.getRow(), cell.getColumn());

    if (formulaString != null) {
      // drop everything up to the leading '='
      int endPos = formulaString.indexOf("=") + 1;
      formulaString = formulaString.substring(endPos);
      formulaString = XmlEscaper.escape(formulaString);
      bw.write(formulaString);
    }

    bw.write("</f> ");
  }

    /**
     * Writes the "sheetFormatPr" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetFormatPr(BufferedWriter bw) throws IOException {
        bw.write("<sheetFormatPr defaultRowHeight=\""
                + UnitConverter.toPoints(sheet.getDefaultRowHeight()) + "\"");
        // a flag indicating whether the row height is custom.
        if (sheet.getDefaultRowHeight() != Sheet.DEFAULT_ROW_HEIGHT) {
            bw.write(" customHeight=\"1\"");
        }
        
        // A flag indicating whether row height is zero.
        if (sheet.isZeroHeight()) {
            bw.write(" zeroHeight=\"1\"");
        }
        
        // the outline level of columns
        if (sheet.getOutlineLevels().getColumnLevel() != 0) {
            // Outline levels are stored one higher than written. A column level of 3 is written as
            // outlineLevelCol="2", and a level of 0 writes nothing.
            bw.write(" outlineLevelCol=\""
                    + (sheet.getOutlineLevels().getColumnLevel() - 1)
                    + "\"");
        }

        // the outline level of rows
        if (sheet.getOutlineLevels().getRowLevel() != 0) {
            bw.write(" outlineLevelRow=\""
                    + (sheet.getOutlineLevels().getRowLevel() - 1) + "\"");
        }
        
        bw.write("/>");
    }

    /**
     * Writes the "sheetViews" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetViews(BufferedWriter bw) throws IOException {
        bw.write("<sheetViews>");
        
        writeSheetView(bw);

        bw.write("</sheetViews>");
    }

    /**
     * Writes a sheetView ("sheetView" element).
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeSheetView(BufferedWriter bw) throws IOException {
        bw.write("<sheetView");
  
        if (sheet.isSelected()) {
            bw.write(" tabSelected=\"1\"");
        }
        
        // topLeftCell is omitted when the view starts at A1.
        if ((sheet.getTopRow() != 0)
                || (sheet.getLeftColumn() != 0)) {
            bw.write(" topLeftCell=\""
                    + CellAddress.format(sheet.getTopRow(), sheet.getLeftColumn())
                    + "\"");
        }
        
        bw.write(" workbookViewId=\"0\"");

        if (sheet.isPageBreakPreview()) {
            bw.write(" view=\"pageBreakPreview\"");
        }
        
        // Any grid colour other than 56 turns off defaultGridColor and writes the colour as an
        // indexed value.
        if (sheet.getGridColor() != 56) {
            bw.write(" defaultGridColor=\"0\"");
            bw.write(" colorId=\""
                    + ColorIndex.toIndexed(sheet.getGridColor()) + "\"");
        }

        if (sheet.isShowFormulas()) {
            bw.write(" showFormulas=\"1\"");
        }
        
        if (!sheet.isShowGridLines()) {
            bw.write(" showGridLines=\"0\"");
        }
        
        if (!sheet.isShowOutlineSymbols()) {
            bw.write(" showOutlineSymbols=\"0\"");
        }
        
        if (!sheet.isShowRowColHeaders()) {
            bw.write(" showRowColHeaders=\"0\"");
        }
        
        if (!sheet.isShowZeros()) {
            bw.write(" showZeros=\"0\"");
        }

        if (sheet.getZoom() != 100) {
            bw.write(" zoomScale=\""
                    + sheet.getZoom() + "\"");
        }
        
        // zoomScaleNormal is the fraction times 100, truncated. For example, 0.75 is written as
        // 75, and anything below 0.01 truncates to 0 and is omitted.
        if ((int) (sheet.getZoomNormal() * 100) != 0) {
            bw.write(" zoomScaleNormal=\""
                    + (int) (sheet.getZoomNormal() * 100) + "\"");
        }
        
        // This is the same conversion as zoomScaleNormal, applied to the sheet layout zoom.
        if ((int) (sheet.getZoomSheetLayout() * 100) != 0) {
            bw.write(" zoomScaleSheetLayoutView=\""
                    + (int) (sheet.getZoomSheetLayout() * 100)
                    + "\"");
        }

        bw.write(">");

        if (sheet.isSplit() || sheet.isFrozen()) {
            writePane(bw);
        }
        
        SheetSelection selection = sheet.getSelection();

        // The topLeft selection (pane 3) is always written. Split columns add topRight (1), split
        // rows add bottomLeft (2), and both together add bottomRight (0).
        writeSelection(bw, selection, 3);

        if (sheet.getSplitColumn() > 0) {
            writeSelection(bw, selection, 1);
        }
        
        if (sheet.getSplitRow() > 0) {
            writeSelection(bw, selection, 2);
            if (sheet.getSplitColumn() > 0) {
                writeSelection(bw, selection, 0);
            }
        }
        
        bw.write("</sheetView>");
    }

    /**
     * Writes the "pane" element.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writePane(BufferedWriter bw) throws IOException {
        bw.write("<pane");
        
        if (sheet.isFrozen()) {
            if (sheet.getSplitColumn() != 0) {
                bw.write(" xSplit=\""
                        + sheet.getSplitColumn() + "\"");
            }
            
            if (sheet.getSplitRow() != 0) {
                bw.write(" ySplit=\""
                        + sheet.getSplitRow() + "\"");
            }
            
            // A frozen pane takes its top-left cell from the pane position, while a plain split
            // uses the sheet view's top row and left column.
            String topLeftCell = CellAddress.format(sheet
                    .getPaneTopRow(), sheet.getPaneLeftColumn());
            bw.write(" topLeftCell=\"" + topLeftCell + "\"");
            
            bw.write(" activePane=\""
                    + paneName(sheet.getActivePane())
                    + "\"");
            
            String pane = "";
            if (sheet.isFrozen()) {
                pane = "frozen";
            } else if (sheet.isFrozenSplit()) {
                pane = "frozenSplit";
            }
            if (!pane.equals("")) {
                bw.write(" state=\"" + pane + "\"");
            }
        } else if (sheet.isSplit()) {
            if (sheet.getSplitColumn() != 0) {
                bw.write(" xSplit=\""
                        + sheet.getSplitColumn() + "\"");
            }
            
            if (sheet.getSplitRow() != 0) {
                bw.write(" ySplit=\""
                        + sheet.getSplitRow() + "\"");
            }
            
            String topLeftCell = CellAddress.format(sheet
                    .getTopRow(), sheet.getLeftColumn());
            bw.write(" topLeftCell=\"" + topLeftCell + "\"");
            
            bw.write(" activePane=\""
                    + paneName(sheet.getActivePane())
                    + "\"");
        }
        
        bw.write("/>");
    }

    /**
     * Writes the "selection" element.
     * @param bw
     *            the writer
     * @param selection
     *            the SheetSelection instance
     * @param paneId
     *            the id of the pane
     * @throws IOException
     *             any io error during write
     */
    private void writeSelection(BufferedWriter bw,
            SheetSelection selection, int paneId) throws IOException {
        // write selection
        bw.write("<selection");
        
        // Pane 3 is written without a pane attribute.
        if (paneId != 3) {
            bw.write(" pane=\"" + paneName(paneId) + "\"");
        }
        
        int activeRow = selection.getActiveRow();
        int activeCol = selection.getActiveColumn();
        bw.write(" activeCell=\"" + CellAddress.format(activeRow, activeCol)
                + "\"");
        
        CellRange[] range = selection.getRanges();
        String sqref = "";
        
        for (int i = 0; i < range.length; i++) {
            sqref = sqref.concat(RangeFormatter.format(ReferenceStyle.DEFAULT,
                    range[i], false, 0, 0, true));
            if (i != range.length - 1) {
                sqref = sqref.concat(" ");
            }
        }
        
        // sqref is omitted when the whole selection is the single cell A1. Several ranges are
        // joined with single spaces.
        if (!sqref.equals("A1")) {
            bw.write(" sqref=\"" + sqref + "\"");
        }

        bw.write("/>");
    }

    /**
     * Writes the dimension.
     * @param bw
     *            the writer
     * @throws IOException
     *             any io error during write
     */
    private void writeDimension(BufferedWriter bw) throws IOException {
        String ref = "";        
        CellRange range = new CellRange(sheet
                .getFirstRow(), sheet.getFirstColumn(),
                sheet.getLastRow(), sheet.getLastColumn());

        // A lastRow of -1 means the sheet has no rows, so the dimension is the single cell A1.
        if (sheet.getLastRow() == -1) {
            ref = "A1";
        } else if (sheet.getLastUsedColumn() == -1) {
            ref = RangeFormatter.format(ReferenceStyle.DEFAULT, range,
                    false, 0, 0, true);
            int pos = ref.indexOf(":");
            if (pos != -1) {
                ref = ref.substring(0, pos);
            }
        } else {
            ref = RangeFormatter.format(ReferenceStyle.DEFAULT, range,
                                   false, 0, 0, true);
        }
        bw.write("<dimension ref=\"" + ref + "\"" + "/>");
    }    

    /**
     * The caller owns the returned stream and must close it. This returns null when the file is
     * missing, and writeContent must have run first.
     */
    public InputStream getInputStream() {
        try {
            return new FileInputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public URI getRelationshipType() {
        try {
            return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    }
    
    /**
     * This needs a prior writeContent, since tempFile is dereferenced. Afterwards getInputStream
     * can no longer be used.
     */
    public void releaseContent() {
        tempFile.delete();
        tempFile = null;
    }

    /**
     * @param paneId
     *            the id of the pane
     * @return name which is corresponding to given pane
     */
    public String paneName(int paneId) {
        String selectedPane = "";
        // Pane ids map as 3 to topLeft, 1 to topRight, 2 to bottomLeft and 0 to bottomRight. Any
        // other id gives an empty name.
        if (paneId == 3) {
            selectedPane = "topLeft";
        } else if (paneId == 1) {
            selectedPane = "topRight";
        } else if (paneId == 2) {
            selectedPane = "bottomLeft";
        } else if (paneId == 0) {
            selectedPane = "bottomRight";
        }
        return selectedPane;
    }
    
    /**
     * The book's image part for the given image, or null.
     * @param bmp The image
     * @return ImagePart
     */
    public ImagePart findImagePart(ImageData bmp) {
        return workbookPart.findImagePart(bmp);
    }

    public int getImageCount() {
        return workbookPart.getImageCount();
    }

    /**
     * Pending parts are collected only from child parts that are RelationshipSource instances. The
     * worksheet adds none of its own here.
     */
    public void collectImages(List list) {
        if (children != null) {
            for (PartNode part : children) {
                if (part instanceof RelationshipSource) {
                    ((RelationshipSource) part).collectImages(list);
                }
            }
        }
    }

    /**
     * Content types are gathered from child parts only. The worksheet's own type comes from
     * getContentType.
     */
    public void addContentTypes(List list) {
        if (children != null) {
            for (PartNode part : children) {
                if (part instanceof ContentTypeProvider) {
                    ((ContentTypeProvider) part).addContentTypes(list);
                }
            }
        }
    }

    public int getCount() {
        return workbookPart.getCount();
    }

    /**
     * Only VML drawing parts are collected. The shape drawing part is not included.
     */
    void collectVmlDrawingParts(List list) {
        if (children != null) {
            for (PartNode part : children) {
                if (part instanceof VmlDrawingPart) {
                    list.add(part);
                }
            }
        }
    }

    public int getVmlIndexBase() {
        return workbookPart.getVmlDrawingPartCount();
    }

    void collectCommentParts(List list) {
        if (children != null) {
            for (PartNode part : children) {
                if (part instanceof CommentsPart) {
                    list.add(part);
                }
            }
        }
    }

    public int getCommentsIndexBase() {
        return workbookPart.getCommentsPartCount();
    }
}
