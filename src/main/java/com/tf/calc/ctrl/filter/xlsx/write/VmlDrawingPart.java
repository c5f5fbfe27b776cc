/*
 * Produces a sheet's VML drawing part from the shapes queued with addShape. writeContent builds,
 * in UTF-8, a root xml element declaring the VML, Office and Excel namespaces. Inside it go the
 * note layout from NoteDefaultsModel, then each shape exported by VmlShapeWriter with its comment
 * info from the sheet's DrawingManager. The result is kept in memory. getInputStream reads those
 * bytes, so writeContent must run before it, and again after releaseContent.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.DrawingManager;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.Shape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * VML drawing part that holds the shapes added to it, such as note shapes for cell comments. Its
 * bytes are built by writeContent and read back through getInputStream.
 */
public class VmlDrawingPart extends PartBase {

    private int drawingId;
    /**
     * Shapes in insertion order; writeShapes exports them in that same order.
     */
    private ArrayList shapes;
    private DrawingManager drawingManager;
    /**
     * Encoded content from the last successful writeContent; it is null before that call and after
     * releaseContent.
     */
    private byte[] bytes;

    public VmlDrawingPart (Sheet sheet, int drawingId, String basePath){
        super(basePath);

        drawingManager = sheet.getDrawingManager();
        this.drawingId = drawingId;
        this.shapes = new ArrayList();
    }

    public void addShape (Shape shape){
        shapes.add(shape);
    }

    @Override
    public boolean writeContent (){
        // The whole document is buffered in memory, so getInputStream can replay it after the writer is
        // closed.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try{
            OutputStreamWriter outStreamWriter = new OutputStreamWriter(outStream, "UTF-8");
            outStreamWriter.write("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\">");
            outStreamWriter.write(NoteDefaultsModel.getLayoutXml());
            writeShapes(outStreamWriter);
            outStreamWriter.write("</xml>");
            // Closing flushes the writer's buffered characters into outStream before toByteArray
            // copies them; skipping it could lose the tail of the document.
            outStreamWriter.close();

            bytes = outStream.toByteArray();
        }
        catch (IOException ioe){
            // On an IOException the trace is printed and bytes keeps its previous value, yet the
            // method still returns true.
            ioe.printStackTrace();
        }
        finally{
            try{
                outStream.close();
            }
            catch (IOException eioe){
                //DO NOTHING
            }
        }

        return true;
    }

    private void writeShapes (OutputStreamWriter outStreamWriter) throws IOException{
        for (int i = 0; i < shapes.size(); i++){
            // Comment info is looked up for each shape from the sheet's DrawingManager and handed
            // to the writer with it.
            CommentInfo info = drawingManager.getCommentInfo((Shape)shapes.get(i));
            outStreamWriter.write(new VmlShapeWriter((Shape)shapes.get(i), info).exportXml());
        }
    }

    @Override
    protected void writeContent (Writer writer) throws IOException{}

    @Override
    protected String getContentType (){
        return "application/vnd.openxmlformats-officedocument.vmlDrawing";
    }

    public String getFileName (){
        // For example, drawingId 3 gives vmlDrawing3.vml.
        return "vmlDrawing" + drawingId + ".vml";
    }

    public InputStream getInputStream (){
        return new ByteArrayInputStream(bytes);
    }

    public URI getRelationshipType (){
        try{
            return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
        }
        catch (URISyntaxException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After this call, writeContent must run again before getInputStream is used, because
     * ByteArrayInputStream rejects a null array.
     */
    public void releaseContent (){
        bytes = null;
    }

    @Override
    public void writeContentTypes (List list) throws OpenXmlException{}

    @Override
    public URI getRelativeUri (String partName){
        // The partName argument is not used; the URI always points into a sibling drawings folder,
        // such as ../drawings/vmlDrawing3.vml.
        String s = "../drawings/" + getFileName();
        try{
            return new URI(s);
        }
        catch (URISyntaxException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void addContentType (List list) throws OpenXmlException{
        String contentType = getContentType();
        if (contentType == null){
            return;
        }

        try{
            CT_Default ctDefault = new CT_Default("vml", new ST_ContentType(contentType));
            // Keeps one Default entry for the vml extension. If any CT_Default in the list already
            // has that extension, nothing is added, so repeated calls leave a single entry.
            for (int n = 0; n < list.size(); n++){
                if (list.get(n) instanceof CT_Default){
                    if (((CT_Default)list.get(n)).getExtension().equals("vml")){
                        return;
                    }
                }
            }

            list.add(ctDefault);
        }
        catch (OpenXmlException e){
            e.printStackTrace();
        }
    }
}
