package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.base.util.ExternalBookUtil;
import com.tf.cvcalc.base.util.ItemList;
import com.tf.cvcalc.base.util.ListItem;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.CachedCell;
import com.tf.cvcalc.doc.CachedRow;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.ExternSheetRange;
import com.tf.cvcalc.doc.ExternalBook;
import com.tf.cvcalc.doc.FilePath;
import com.tf.cvcalc.doc.FormulaTokens;
import com.tf.cvcalc.doc.NameTable;
import com.tf.cvcalc.doc.RangeFormatter;
import com.tf.cvcalc.doc.ReferenceToken;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaException;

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
import java.util.HashMap;
import java.util.List;

public class ExternalLinkWriter extends PartBase {

    private int index;
    private Workbook workbook;
    private ExternalBook externalBook;
    private File tempFile;
    
    
    public ExternalLinkWriter(String _name, 
                              Workbook _workbook,
                              ExternalBook _externalBook,
                              int _index, 
                              HashMap externalLinkMap
                              ) throws URISyntaxException {
        super(_name);
        
        workbook = _workbook;
        this.externalBook = _externalBook;
        
        index = _index;
        
        registerLinkPath(externalLinkMap);
    }
    
    
    @Override
    public boolean writeContent() {
        try  {
            tempFile = File.createTempFile(getFileName() + System.currentTimeMillis(), ".xml");
            
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(outputStreamWriter, 0x2000);

            writeXmlDeclaration(writer);
            
            writeExternalLink(writer);
            
            writer.close();
            outputStreamWriter.close();
            fileOutputStream.close();
        } 
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        
        return true;
    }

    
    private final StringBuffer appendEscaped(FilePath path, String repr, StringBuffer buffer, int index) {
        String url = path.getText();
        url = url.replace((char)0x03, repr.charAt(0));
        buffer.append(url);
        
        return buffer;
    }
    
    
    private void registerLinkPath(HashMap externalLinkMap) throws URISyntaxException {
        String relationshipType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath";

        String content = toExternalPath(this.externalBook.getPath());
        
        if(content == null || content.isEmpty()) {
            // nothing to register
        }
        else {
            URI targetPathUri;
            
            externalLinkMap.put(content, getIndex());

            if(content.indexOf(":\\") > -1) {
                //c:\images\image1.png file:///c:/images/image1.png
                content = "file:///" + content;
            }
            String pathUri = content.replace('\\', '/');
            targetPathUri = new URI(pathUri);
            
            addRelationship(new URI(relationshipType), targetPathUri);
        }
    }

    
    private String toExternalPath(FilePath path) {
        String url = "";
        String result = "";
        int slashPos = path.getText().indexOf('@');

        if(path != null) {
            String p = path.getText();
            if(path.getType() == 2) {
                url = "/" + p.replace('\u0003', '/');
                result = url;
            }
            else if(path.getType() == 1 && slashPos == -1) {
                result = "file:///" + 
                            p.substring(0,1) + ":/" + 
                            p.substring(1).replace('\u0003', '/');
            }
            else {
                result = p.replace('\u0003', '/');
            }
        }
        
        if(slashPos > -1) {
            // UNC path
            result = "file:///\\\\" + result.substring(1).replace('/', '\\');
        }
        if(result.indexOf(' ') > -1) {
            result = result.replaceAll(" ", "%20");
        }
        
        return result;
    }

    
    private void writeExternalLink(BufferedWriter writer) throws IOException {
        // <externalLink> element,
        writer.write("<externalLink xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");
        
        //     <externalBook> element,
        writeExternalBook(writer);
        
        writer.write("</externalLink>");
    }

    
    private void writeExternalBook(BufferedWriter writer) throws IOException {
        if(relationships == null) return;
        
        writer.write("<externalBook xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"");
        
        try {
            CT_Relationship[] relations = relationships.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath"));
            String filePath = toExternalPath(this.externalBook.getPath());
            if(filePath.indexOf(":\\") > -1) {
                //c:\images\image1.png file:///c:/images/image1.png
                filePath = "file:///" + filePath;
            }
            String pathUri = filePath.replace('\\', '/');
            
            for(int i=0; i<relations.length; i++) {
                if(relations[i].getTarget().equals(new URI(pathUri))) {
                    writer.write(" r:id=\"" + relations[i].getId() + "\"");
                }
            }
        }
        catch(URISyntaxException ex) {
            ex.printStackTrace();
        }
        
        writer.write(">");
        
        if(this.externalBook.getSheetNames() != null
            && this.externalBook.getSheetNames().length > 0) {
            writeSheetNames(writer, this.externalBook.getSheetNames());
        }
        
        NameTable definedNameHolder = null;
        if(this.externalBook.usesWorkbookNames()) {
            definedNameHolder = workbook.getNames();
        }
        else if(this.externalBook.usesAddInNames()) {
            definedNameHolder = workbook.getAddInNames();
        }
        else if(this.externalBook.getNames() != null) {
            definedNameHolder = this.externalBook.getNames();
        }
        
        // <definedNames> element
        if(definedNameHolder != null) {
            writeDefinedNames(writer, definedNameHolder);
        }
        
        // <sheetDataSet> element
        if(this.externalBook.getCachedCells().size() != 0) {
            // Fill cached cell data for the book
            ExternalBookUtil.fillCachedData(this.externalBook);
            writeSheetDataSet(writer, this.externalBook.getSheetDataMap());
        }
        
        writer.write("</externalBook>");
    }

    private void writeDefinedNames(BufferedWriter writer, ItemList wb) throws IOException {
        int size = wb.getCount();
        if(size > 0) {
            writer.write("<definedNames>");
            ListItem[] names = wb.getItems();
            for(int i=0; i<size; i++) {
                writeDefinedName(writer, (DefinedName) names[i]);
            }
            writer.write("</definedNames>");
        }
    }
    
    
    private void writeDefinedName(BufferedWriter writer, DefinedName name) throws IOException {
        try {
            Object tokens;
            FormulaTokens formulaItem = null;
            
            // resolve the formula tokens of the defined name
            tokens = workbook.getFormulaContext().getNameLinker().resolve(
                                                                105, 
                                                                name.getFormula(), 
                                                                workbook.getSheetList());
                
            if(tokens instanceof FormulaTokens) {
                formulaItem = (FormulaTokens)tokens;
            }
            
            StringBuffer dataBuffer = new StringBuffer();
            
            if(formulaItem != null && formulaItem.getTokenCount() <= 1) {
                if(!(formulaItem.getToken(0) instanceof ReferenceToken)) {
                    dataBuffer.append("#REF!");
                }
                else {
                    ReferenceToken refToken = (ReferenceToken) formulaItem.getToken(0);
                    
                    ExternSheetRange sheet = workbook.getExternSheets().getRange(refToken.getExternSheetIndex());
                    
                    dataBuffer.append('\'');
                    if(sheet.getFirstSheet() != sheet.getLastSheet()) {
                        dataBuffer.append(externalBook.getSheetName(sheet.getFirstSheet()));
                        dataBuffer.append(':');
                        dataBuffer.append(externalBook.getSheetName(sheet.getLastSheet()));
                    }
                    else {
                        dataBuffer.append(externalBook.getSheetName(sheet.getFirstSheet()));
                    }
                    dataBuffer.append("'!");
                    dataBuffer.append(RangeFormatter.format(
                                                   this.workbook, 
                                                   formulaItem.getToken(0), 
                                                   false, 
                                                   0, 
                                                   0, 
                                                   true));
                }
            }
            else {
                dataBuffer.append("#REF!");
            }
            
            writer.write("<definedName");
            writer.write(" name=\"" + XmlEscaper.escape(name.getName()) + "\"");
            writer.write(" refersTo=\"" + XmlEscaper.escape(dataBuffer.toString()) + "\"");
            writer.write("/>");
        }
        catch(FormulaException ex) {
            ex.printStackTrace();
        }
        
    }
    
    
    private void writeSheetDataSet(BufferedWriter writer, HashMap map) throws IOException {
        writer.write("<sheetDataSet>");
        
        for(int i=0; i<externalBook.getSheetCount(); i++) {
            writeSheetData(writer, i, externalBook.getRows(i));
        }
        
        writer.write("</sheetDataSet>");
    }
    
    
    private void writeSheetData(BufferedWriter writer, int index, CachedRow[] dataRows) throws IOException {
        writer.write("<sheetData");
        writer.write(" sheetId=\"" + index + "\"");

        if(dataRows != null) {
            writer.write(">");
            
            for(int i=0; i<dataRows.length; i++) {
                writeRow(writer, dataRows[i]);
            }

            writer.write("</sheetData>");
        }
        else {
            writer.write("/>");
        }
    }
    
    
    private void writeRow(BufferedWriter writer, CachedRow dataRow) throws IOException {
        writer.write("<row");
        
        int rowIndex = dataRow.getRowIndex() + 1;
        writer.write(" r=\"" + rowIndex + "\"");
        
        writer.write(">");
        
        List cells = dataRow.getCells();
        for(int i = dataRow.getFirstColumn(); i<=dataRow.getLastColumn(); i++) {
            writeCell(writer, dataRow.getRowIndex(), i, (CachedCell)cells.get(i - dataRow.getFirstColumn()));
        }
        
        writer.write("</row>");
    }
    
    
    private void writeCell(BufferedWriter writer, int rowIndex, int cellIndex, CachedCell dataCell) throws IOException {
        writer.write("<cell");

        writer.write(" r=\"" + CellAddress.format(rowIndex, cellIndex) + "\"");
        
        // Value
        int type = dataCell.getType();
        Object objVal = dataCell.getValue();
        switch(type) {
            case CachedCell.BOOLEAN:
                writer.write(" t=\"b\"");
                break;
            case CachedCell.STRING:
                writer.write(" t=\"str\"");
                break;
            case CachedCell.ERROR:
                writer.write(" t=\"e\"");
                break;
            default:
                break;
        }
        
        // Write <v> element
        
        writer.write(">");
        writer.write("<v>");
        writer.write(XmlEscaper.escape(String.valueOf(objVal)));
        writer.write("</v>");
        
        writer.write("</cell>");
    }
    
    
    private void writeSheetNames(BufferedWriter writer, String[] names) throws IOException {
        writer.write("<sheetNames>");
        
        for(int i=0; i<names.length; i++) {
            writeSheetName(writer, names[i]);
        }
        
        writer.write("</sheetNames>");
    }
    
    
    private void writeSheetName(BufferedWriter writer, String name) throws IOException {
        writer.write("<sheetName");
        writer.write(" val=\"" + XmlEscaper.escape(name) + "\"");
        writer.write("/>");
    }
    
    
    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";
    }
    
    
    public void releaseContent() {
        tempFile.delete();
        tempFile = null;
    }
    
    
    public InputStream getInputStream() {
        try  {
            return new FileInputStream(tempFile);
        } 
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    
    public String getFileName() {
        return "externalLink" + index + ".xml";
    }

    
    public URI getRelationshipType() {
        try {
            return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
        } 
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
  
    protected void writeXmlDeclaration(BufferedWriter writer) throws IOException {
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?> ");
    }

    
    public int getIndex() {
        return this.index;
    }
}
