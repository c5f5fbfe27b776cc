/*
 * Writes the content of a chart title, with the tag name set to "title". writeContent first emits
 * the text through a TextPropertiesWriter and then the shape properties. These come from the
 * title's frame, with title defaults for missing or automatic area and line formats, or from a
 * fixed no-fill block when there is no frame. A null title writes nothing inside the tag.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartText;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.FrameFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

import java.io.PrintWriter;

public class ChartTitleWriter extends ChartElementWriter {
    private ChartText title;
    private Sheet sheet;
    private ImageShapeHandler context;

    public ChartTitleWriter(ChartText title,Chart chart, AxisGroup axisGroup, Sheet sheet, 
            ImageShapeHandler context, PrintWriter writer) {
        super(chart, axisGroup, writer);
        this.title = title;
        this.sheet = sheet;
        this.context = context;
        setTagName("title");
    }

    @Override
    protected void writeContent(PrintWriter writer) {
        if(this.title == null) return;
        TextPropertiesWriter textPropertiesWriter = new TextPropertiesWriter("rich", 
                title.getText(), title.getTextFormat(), sheet, getChart(), getChartModel(), writer);
        // The chart kind is judged from the first chart group of the model only.
        ChartGroup chartType = getChartModel().getChartGroups().get(0);
        
        // c:tx
        if(title.getText() != null || ChartTypeChecker.getChartKind(chartType, getChartModel()) != 4 && 
                ChartTypeChecker.getChartKind(chartType, getChartModel()) != 15) {
            writer.print("<c:tx>");
            textPropertiesWriter.write();
            writer.print("</c:tx>");
        }
        if((this.title.getFrame()) != null) {
            AreaFormat lineFormat;
            LineFormat interior;
            FrameFormat frameFormat;
            boolean autoTitle;
            
            lineFormat = this.title.getFrame().getAreaFormat();
            interior = this.title.getFrame().getLineFormat();
            frameFormat = this.title.getFrame().getFrameFormat();
            autoTitle = this.title.getFrame().isAutoSize();
            
            // Missing or automatic frame formats fall back to the title defaults, so FormatWriter
            // always receives non-null area and line formats.
            if((lineFormat) == null || (lineFormat).isAutomatic()) {
                lineFormat = DefaultFormats.getTitleAreaFormat();
            }
            
            if((interior) == null || (interior).isAutomatic()) {
                interior = DefaultFormats.getTitleLineFormat();
            }
            
            FormatWriter formatWriter = new FormatWriter(this.context, lineFormat, interior,
                    getChart(), getChartModel(), this.sheet, writer);
            // Auto-size is only ever switched on here, never set to false explicitly.
            if(autoTitle == true) {
                formatWriter.setAutoSize(true);
            }
            formatWriter.setFrameFormat(frameFormat);
            formatWriter.write();        
        } else {
            // c:spPr
            writer.print("<c:spPr>");
            // Without a frame, both the fill and a 25400-EMU (2-point) outline are set to no fill.
            writer.print("<a:noFill/>");
            writer.print("<a:ln w=\"25400\">");
            writer.print("<a:noFill/>");
            writer.print("</a:ln>");
            writer.print("</c:spPr>");
        }
    }
}
