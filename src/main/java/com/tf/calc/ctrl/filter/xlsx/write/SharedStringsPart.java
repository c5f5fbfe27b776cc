package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.SharedStringEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Part for the shared strings of the workbook
 */
public class SharedStringsPart extends PartBase {
	/** Workbook model */
	private com.tf.cvcalc.doc.Workbook workbook;
	/** Shared string table */
	private com.tf.cvcalc.doc.SharedStringTable strings;
	
	/** First font index per shared string */
	private Map fontIndexMap;
	
	/** The content byte */
	private byte[] contentBytes;
	
	/**
	 * @param workbook
	 * @param fontIndexMap
	 */
	public SharedStringsPart(com.tf.cvcalc.doc.Workbook workbook, String packagePath, Map fontIndexMap) {
	    super(packagePath);
		this.workbook = workbook;
		strings = workbook.getSharedStrings();
		this.fontIndexMap = fontIndexMap;
	}

	@Override
	public boolean writeContent() {
		// XML 출력 시작
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			writeXmlDeclaration(writer);
			writeSharedStrings(writer, strings);
			// Closing flushes the UTF-8 encoder into out before the bytes are taken.
			writer.close();
			contentBytes = out.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e1) {
				// ignored
			}
		}
		
		return true;
	}
	
	/**
	 * Write sst
	 *  
	 * @param writer
	 * @throws IOException
	 */
	private void writeSharedStrings(OutputStreamWriter writer, com.tf.cvcalc.doc.SharedStringTable strings) throws IOException {
		// Entries are written in table order, so shared string index i in a cell refers to the
		// i-th si element.
		int uniqueCount = strings.size();
		writer.write("<sst xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" uniqueCount=\"" + uniqueCount + "\">");
		
		for (int i = 0; i < uniqueCount; i++) {
			SharedStringEntry stringEntry = strings.get(i);
			writeSharedString(writer, stringEntry);
		}

		writer.write("</sst>");
	}
	
	/**
	 * Write si
	 * 
	 * @param writer
	 * @param stringEntry
	 * @throws IOException
	 */
	private void writeSharedString(OutputStreamWriter writer, SharedStringEntry stringEntry) throws IOException {
		writer.write("<si>");
		// Entries with runs are written as rich text. Such an entry must have at least one run,
		// since runs[0] and the last run are read unconditionally.
		if(stringEntry.getRuns() != null) {
			// 스트링에 서식이 적용된 경우
			FormatRun[] runs = stringEntry.getRuns();
			String stringValue = stringEntry.getText();
			// first font could be applied from string cell
			if (fontIndexMap.get(workbook.getSharedStrings().indexOf(stringEntry)) != null) {
				short firstFontIndex = ((Short) fontIndexMap.get(workbook.getSharedStrings().indexOf(stringEntry))).shortValue();
				if (runs[0].getStart() != 0) {
					// if fontchange Index position is not zero first font should be applied
					FormatRun newRun = new FormatRun((short)0, runs[0].getStart(), firstFontIndex);
					writeRun(writer, newRun, stringValue, newRun.getEnd());
				} 
			} else if (runs[0].getStart() != 0) {
				// no string cell gave a font: the text before the first run takes the default font 0
				writeRun(writer, new FormatRun((short) 0, runs[0].getStart(), (short) 0), stringValue, runs[0].getStart());
			}
			// Each run ends where the next one starts. The last run is passed end 0, which means
			// "to the end of the text".
			for (int i = 0; i < runs.length - 1; i++) {
				FormatRun xstring = runs[i];
				int end = runs[i + 1].getStart();
				writeRun(writer, xstring, stringValue, end);
			}
			// last
			FormatRun xstring = runs[runs.length - 1];
			writeRun(writer, xstring, stringValue, 0);
		}
		else {
			writeText(writer, stringEntry.getText());
		}
		writer.write("</si>");
	}
	
	/**
	 * Write r
	 * 
	 * @param writer
	 * @param xstring
	 * @param string
	 * @param end
	 * @throws IOException
	 */
	private void writeRun(OutputStreamWriter writer, FormatRun xstring, String string, int end) throws IOException {
		writer.write("<r>");
		
		// run properties
		writeRunProperties(writer, xstring);
		
		// string
		if (end != 0) {
			// no last
			writeText(writer, string.substring(xstring.getStart(), end));
		} else {
			// last
			writeText(writer, string.substring(xstring.getStart()));
		}
		writer.write("</r>");
	}

	/**
	 * Write rPr
	 * @param writer
	 * @param xstring
	 * @throws IOException
	 */
	private void writeRunProperties(OutputStreamWriter writer, FormatRun xstring)
			throws IOException {
		writer.write("<rPr>");

		short fontIndex = xstring.getFontIndex();		
		com.tf.cvcalc.base.format.FontTable fontTable = workbook.getFontTable();
		com.tf.cvcalc.base.format.FontFormat f = null;
		// An out-of-range font index falls back to font 0.
		try{
			f = fontTable.getFont(fontIndex);
		}catch (ArrayIndexOutOfBoundsException e) {
			f = fontTable.getFont(0);
			e.printStackTrace();
		}
		// bold        
		if (f.isBold()) {
		    writer.write("<b/>");
		}
		
		// italic
		if (f.isItalic()) {
		    writer.write("<i/>");
		}
		
		// underline
		if (f.getUnderline() != 0) {
		    writer.write("<u val=\"" + 
		    		ChartTypeChecker.getUnderlineName(f.getUnderline()) + "\"/>");
		}
		
		// size
		writer.write("<sz val=\"" + f.getSize() + "\"/>");
		
		// color        
		writer.write("<color rgb=\"" + ChartTypeChecker.toRgbString(workbook, f.getColor()) + "\"/>");

		// font
		writer.write("<rFont val=\"" + XmlEscaper.escape(f.getName()) + "\"/>");

		// strikethrough
		if (f.isStrikeout()) {
		    writer.write("<strike/>");
		}
		
		// script
		if (f.isSubscript()) {
		    writer.write("<vertAlign val=\"subscript\"/>");
		} else if (f.isSuperscript()) {
		    writer.write("<vertAlign val=\"superscript\"/>");
		}
		writer.write("</rPr>");
	}	
	
	/**
	 * Write t
	 * @param writer
	 * @param text
	 * @throws IOException
	 */
	private void writeText(OutputStreamWriter writer, String text) throws IOException {
		writer.write("<t");
		// 전후 또는 \n의 경우 preserve
		if (text.startsWith(" ") || text.startsWith("\n") || text.endsWith(" ") || text.endsWith("\n")) {
			writer.write(" xml:space=\"preserve\"");
		}
		writer.write(">");
		writer.write(XmlEscaper.escape(text));
		writer.write("</t>");
	}
	
	/**
	 * Return the partName
	 * @return
	 */
	public String getFileName() {
		// The name is relative to the package path given to the constructor.
		return "sharedStrings.xml";
	}

	/**
	 * Return the inputStream
	 * @return
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(contentBytes);
	}

	/**
	 * Return the contentType
	 * @return
	 */
	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
	}

	/**
	 * Return the relationshipType
	 * @return
	 */
	public URI getRelationshipType() {
		try {
			return new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		return null;	
	}

	/**
	 * Release
	 */
	public void releaseContent() {
		contentBytes = null;
	}

}
