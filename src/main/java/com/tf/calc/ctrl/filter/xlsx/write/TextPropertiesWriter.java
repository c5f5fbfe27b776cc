/*
 * Writes chart text properties: a bodyPr, an empty lstStyle and one paragraph. The paragraph's
 * default run properties (size, bold, italic, underline, strike, color and typeface) come from a
 * workbook font, followed by either a text run from the RichText or an endParaRPr. The font is
 * taken from the chart's default text format, or font index 0 when there is none. It is then
 * replaced by the font of the TextFormat passed to the constructor when that format is not null.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.DefaultTextGroup;
import com.tf.cvcalc.doc.chart.rec.RichText;
import com.tf.cvcalc.doc.chart.rec.TextFormat;

import java.io.PrintWriter;

public class TextPropertiesWriter extends ChartElementWriter {

    private RichText richText;
    private TextFormat textFormat;
    private Sheet sheet;
    
    public TextPropertiesWriter(String _tagName, 
                                RichText simple,
                                TextFormat fmt, 
                                Sheet sheet, 
                                Chart chart,
                                AxisGroup axisGroup,
                                PrintWriter writer) {
        super(chart, axisGroup, writer);
        
        this.textFormat = fmt;
        this.sheet = sheet;
        this.richText = simple;
        // The tag name comes from the caller; PlotAreaWriter's data table, for example, passes
        // txPr.
        setTagName(_tagName);
    }

    
    @Override
    protected void writeContent(PrintWriter writer) {
        // Pure text properties
        writeTextProperties(writer);
    }
    
    
    protected void writeTextProperties(PrintWriter writer) {
        // properties("a:bodyPr, a:lstStyle, a:p, a:pPr")
        int defaultFontIndex = 0;
        
        boolean defaultBold = false;
        boolean defaultItalic = false;
        String defaultFontUnderline = "none";
        String defaultFontStrike = "noStrike";
        int fontSize;
        String fontColor;
        
        Chart charModel = getChart();
        DefaultTextGroup ft = charModel.getDefaultText();
        String fontFace = null;
        TextFormat fmt = null;
        
        FontFormat font = null;
        // The chart's default text font is used instead of font 0 only when both the default text
        // group and its text properties are present.
        if(ft != null
            && ft.getTextProperties() != null) {
            fmt = ft.getTextProperties().getTextFormat();
            font = sheet.getBook().getFontTable().getFont(fmt.getFontIndex());
        }
        else {
            font = sheet.getBook().getFontTable().getFont(defaultFontIndex);
        }
        // The escaped name is reused below for the latin, ea and cs typefaces.
        fontFace = XmlEscaper.escape(font.getName());
        // Size is scaled by 100, so a font size of 10 is written as sz="1000".
        fontSize = font.getSize() * 100;
        fontColor = ChartTypeChecker.toColorHex(sheet.getBook().getPalette().getColor(font.getColorIndex()));
        
        // A non-null text format overrides face, size and color. The bold, italic, underline and
        // strike values below are also read from this final font.
        if(textFormat != null) {
            defaultFontIndex = textFormat.getFontIndex();
            font = sheet.getBook().getFontTable().getFont((short)defaultFontIndex);
            
            fontFace = XmlEscaper.escape(font.getName());
            fontSize = font.getSize() * 100;
            fontColor = ChartTypeChecker.toColorHex(sheet.getBook().getPalette().getColor(font.getColorIndex()));
        }
        defaultBold = font.isBold();
        defaultItalic = font.isItalic();
        
        // Underline codes 0, 1 and 2 map to none, sng and dbl; any other code keeps the initial
        // none.
        switch(font.getUnderline()) {
            case 0:
                defaultFontUnderline = "none";
                break;
                
            case 1:
                defaultFontUnderline = "sng";
                break;
                
            case 2:
                defaultFontUnderline = "dbl";
                break;
                
            default:
                break;
                
        }
        
        boolean isStrike = font.isStrikeout();
        if(isStrike) {
            defaultFontStrike = "sngStrike";
        }
        
        // default body properties
        writer.print("<a:bodyPr rot=\"0\" vert=\"horz\"/>");
        // default list style
        writer.print("<a:lstStyle/>");
        
        // defRPr: default run properties
        writer.print("<a:p>");
        writer.print("<a:pPr>");
        // Bold and italic are written as 1 or 0, and baseline is always 0.
        writer.print("<a:defRPr sz=\"" + fontSize + "\" b=\"" + (defaultBold ? "1" : "0") + "\" i=\""
                     + (defaultItalic ? "1" : "0") + "\" u=\"" + defaultFontUnderline
                     + "\" strike=\"" + defaultFontStrike + "\" baseline=\"0\">");
        // solidFill: font color
        writer.print("<a:solidFill>");
        // fontColor is the palette color at the font's color index, formatted by
        // ChartTypeChecker.toColorHex.
        writer.print("<a:srgbClr val=\"" + fontColor + "\"/>");
        writer.print("</a:solidFill>");
        // latin: default latin font(fontface)
        writer.print("<a:latin typeface=\"" + fontFace + "\"/>");
        // ea: default asian font
        writer.print("<a:ea typeface=\"" + fontFace + "\"/>");
        // cs: default complex script font
        writer.print("<a:cs typeface=\"" + fontFace + "\"/>");
        writer.print("</a:defRPr>");
        writer.print("</a:pPr>");
        
        // Rich text produces a text run. Otherwise an endParaRPr carrying only the language closes
        // the paragraph.
        if(richText != null) {
            writeRichText(writer);
        }
        else {
            writer.print("<a:endParaRPr lang=\"" + ChartTypeChecker.getLanguage() + "\"/>");
        }
        
        writer.print("</a:p>");
    }

    
    /**
     * Writes a single run whose rPr uses the same language for lang and altLang and whose text is
     * XML-escaped. Its formatting comes only from the defRPr written before it.
     */
    private void writeRichText(PrintWriter writer) {
        writer.print("<a:r>");
        // rPr: run properties
        writer.print("<a:rPr lang=\"" + ChartTypeChecker.getLanguage() + "\" altLang=\"" + ChartTypeChecker.getLanguage() + "\"/>");
        // t: text content(xml escapement on)
        writer.print("<a:t>" + XmlEscaper.escape(richText.getText()) + "</a:t>");
        writer.print("</a:r>");
    }
}
