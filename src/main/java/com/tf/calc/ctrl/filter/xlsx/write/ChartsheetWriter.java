/*
 * Produces a chartsheet part of an xlsx package together with its drawing part. writeContent first
 * writes a ShapeDrawingPart numbered after the drawings of earlier sheets and adds it as a child
 * part. It then builds the UTF-8 chartsheet XML: sheetPr, sheetViews, pageMargins, headerFooter,
 * and a drawing reference found by matching relationship targets to that drawing number. Content
 * types and images are gathered by walking the child parts, while image lookup and counts are
 * passed on to the workbook writer.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.ctrl.filter.HeaderFooterText;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.ColorIndex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

/**
 * Each writeContent() call writes this chartsheet's drawing part first and then buffers the chartsheet
 * XML in bytes for getInputStream().
 */
public class ChartsheetWriter extends SheetWriter implements RelationshipSource, ContentTypeProvider {
    /**
     * UTF-8 chartsheet XML filled by writeContent; null before that and after releaseContent.
     */
    private byte[] bytes;
    /**
     * Number of this sheet's drawing part, set in writeDrawings and read by writeDrawingRef.
     */
    private int drawingIndex = 0;
    public ChartsheetWriter(Sheet sheet, WorkbookWriter workbookPart, String basePath, int index) {
        super(basePath, sheet, workbookPart, index);
    }
    @Override
    public boolean writeContent() {
        // Runs before the XML is built because writeDrawingRef needs the drawing number set here.
        writeDrawings();
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        
        try{
            OutputStreamWriter writer = new OutputStreamWriter(byteArray, "UTF-8");            
            writeXmlDeclaration(writer);
            writeChartsheet(writer);
            // Closing the writer flushes its buffered characters into byteArray before the bytes
            // are copied out.
            writer.close();
            
            bytes = byteArray.toByteArray();
        } catch(IOException e){
            e.printStackTrace();
        }finally{
            try{
                byteArray.close();
            } catch (IOException e){}
        }        
        return true;
    }
    
    private void writeDrawings() {
        // Drawing numbers start at 1 and follow the drawing parts of the sheets before, which
        // writeDrawingRef must match.
        drawingIndex =  getDrawingIndexBase()+1;
        ShapeDrawingPart chartDrawingPart = new ShapeDrawingPart(this, sheet, drawingIndex, 
                "xl/drawings");
        chartDrawingPart.writeContent();
        addChildPart(chartDrawingPart, getPartDirectory()+"/");
    }

    
    /**
     * Call this only after writeContent() has filled bytes and before releaseContent() clears them.
     */
    public InputStream getInputStream() {
        // Each call returns a new stream over the same buffered array.
        return new ByteArrayInputStream(bytes);
    }

    public URI getRelationshipType() {
        try {
            // The URI is a fixed literal that parses, so the catch branch and the null return are
            // not reached for it.
            return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";
    }
    
    public void releaseContent() {
        bytes = null;
    }

    // writer chartsheet.xml
    private void writeChartsheet( Writer writer ) throws IOException {
        // Children are written in the order the chartsheet schema requires: sheetPr, sheetViews,
        // pageMargins, headerFooter, then drawing.
        writer.write("<chartsheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
        

        writeSheetPr(writer);       // sheetPr
        writeSheetViews(writer);    // sheetViews
        writePageMargins(writer);   // pageMargins
        writeHeaderFooter(writer);  // headerFooter
        
        writeDrawingRef(writer);    // drawing
        
        writer.write("</chartsheet>");
    }
    
    // sheetPr
    private void writeSheetPr( Writer writer ) throws IOException {
        writer.write( "<sheetPr>" );
        writeTabColor(writer);      // tabColor
        writer.write( "</sheetPr>" );
    }
    
    // tabColor
    private void writeTabColor( Writer writer ) throws IOException {
        int index = sheet.getTabColorIndex();
        
        // A negative tab color index means no tab color, which leaves sheetPr empty.
        if( index < 0 ) {
            return;
        }
        
        writer.write("<tabColor ");
        // ColorIndex maps the sheet's internal color index to the spreadsheet indexed-color value.
        writer.write("indexed=\"" + ColorIndex.toIndexedValue(index));
        writer.write("\"/>");
    }
    
    // sheetViews
    private void writeSheetViews( Writer writer ) throws IOException {
        writer.write( "<sheetViews>" );
        writeSheetView(writer);     // sheetView
        writer.write( "</sheetViews>" );
    }
    
    // sheetView
    private void writeSheetView( Writer writer ) throws IOException {
        writer.write( "<sheetView" );
        
        if( sheet.isSelected() ) {
            writer.write( " tabSelected=\"1\"" );
        }
        
        // A zoom of 100 is left out; for example, 75 writes zoomScale="75".
        if( sheet.getZoom() != 100 ) {
            writer.write( " zoomScale=\"" + sheet.getZoom() + '\"' );
        }
        
        // workbookViewId 0 links this view to the first workbook view.
        writer.write( " workbookViewId=\"0\"" );
        
        writer.write( " />" );
    }
    
    // pageMargins
    private void writePageMargins( Writer writer ) throws IOException {
        writer.write( "<pageMargins" );
        // Page setup margins are converted to inches by UnitConverter, the unit that pageMargins
        // uses.
        writer.write( " left=\"" + UnitConverter.toInches(sheet.getPageSetup().getLeftMargin()) + '\"' );
        writer.write( " right=\"" + UnitConverter.toInches(sheet.getPageSetup().getRightMargin()) + '\"' );
        writer.write( " top=\"" + UnitConverter.toInches(sheet.getPageSetup().getTopMargin()) + '\"' );
        writer.write( " bottom=\"" + UnitConverter.toInches(sheet.getPageSetup().getBottomMargin()) + '\"' );
        writer.write( " footer=\"" + UnitConverter.toInches(sheet.getPageSetup().getFooterMargin()) + '\"' );
        writer.write( " header=\"" + UnitConverter.toInches(sheet.getPageSetup().getHeaderMargin()) + '\"' );
        writer.write( " />" );
    }
    
    // headerFooter
    private void writeHeaderFooter( Writer writer ) throws IOException {
        writer.write( "<headerFooter" );
        writer.write( " alignWithMargins=\"0\"" );
        
        HeaderFooterText headerText = new HeaderFooterText(sheet, 0, false);
        HeaderFooterText footerText = new HeaderFooterText(sheet, 1, false);
        
        String header = headerText.getText();
        String footer = footerText.getText();
        
        // With neither text present, headerFooter is self-closed; otherwise only the non-null
        // texts are written, XML-escaped.
        if( header==null && footer==null ) {
            writer.write( "/>" );
            return;
        } else {
            writer.write( ">" );
        }
        
        if( header!=null ) {
            writer.write( "<oddHeader>" );
            writer.write( XmlEscaper.escape(header) );
            writer.write( "</oddHeader>" );
        }
        
        if( footer!=null ) {
            writer.write( "<oddFooter>" );
            writer.write( XmlEscaper.escape(footer) );
            writer.write( "</oddFooter>" );
        }
        
        writer.write( "</headerFooter>" );
    }
    
    // << For chart >>
    private void writeDrawingRef(Writer writer) throws IOException {
        try {
            CT_Relationship [] relationship = 
                relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing"));
            // The target is built from the same drawingIndex that writeDrawings used; for example,
            // index 3 gives ../drawings/drawing3.xml.
            String target = "../drawings/drawing" +drawingIndex + ".xml";
     
            // Every drawing relationship with this target writes a drawing element; if none
            // matches, no drawing element is written.
            for (int i=0; i< relationship.length; i++) {
                if (relationship[i].getTarget().equals(new URI(target))) {
                    writer.write( "<drawing r:id=\"" + relationship[i].getId() + "\" />" );
                }
            }
         } catch (URISyntaxException e) {
             e.printStackTrace();
         }
    }

    public void addContentTypes(List list) {
        // Only child parts that provide content types add to the list; with no children, nothing
        // is added.
        if (children != null) {
            Iterator partNodeIterator = children.iterator();
            while (partNodeIterator.hasNext()) {
                PartNode partNode = (PartNode)partNodeIterator.next();
                if (partNode instanceof ContentTypeProvider) {
                    ContentTypeProvider contentTypeProvider = (ContentTypeProvider)partNode;
                    contentTypeProvider.addContentTypes(list);
                }
            }
        }
    }

    /**
     * Counts and image lookups come from the workbook writer rather than from this sheet.
     */
    public int getCount() {
        return workbookPart.getCount();
    }

    public void collectImages(List list) {
        // Images are gathered only from child parts that are relationship sources.
        if (children != null) {
            Iterator partNodeIterator = children.iterator();
            while (partNodeIterator.hasNext()) {
                PartNode partNode = (PartNode)partNodeIterator.next();
                if (partNode instanceof RelationshipSource) {
                    RelationshipSource relationshipSource = (RelationshipSource)partNode;
                    relationshipSource.collectImages(list);
                }
            }
        }
    }

    public ImagePart findImagePart(ImageData image) {
        
        return workbookPart.findImagePart(image);
    }
    public int getImageCount() {
        return workbookPart.getImageCount();
    }

}
