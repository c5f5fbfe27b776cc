/*
 * Writes the body of one bar-type chart group as chart XML for an xlsx export. writeBody emits the
 * grouping, lets the base class prepare and write the series, then adds the optional drop lines,
 * gap width, gap depth, overlap, series lines and axis ids. The chosen grouping is kept in a field
 * that is set while the grouping element is written. The axis id array is shared across chart
 * groups and read at this writer's group index. Which elements appear depends on the chart kind
 * from ChartTypeChecker and on whether the model has a 3-D format.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartLine;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.Chart3DFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.LineChartFormat;

import java.io.PrintWriter;

public class BarChartWriter extends ChartWriter {
    /**
     * Default grouping value, kept whenever the format flags match none of the branches in
     * writeGrouping or writeSimpleGrouping.
     */
    private String grouping = "clustered";
    /**
     * Axis ids for every chart group, three slots per group; writeAxIds reads only this group's
     * slice.
     */
    private int[] axIds;

    public BarChartWriter(SheetContext sheetContext, ImageShapeHandler imageShapeHandler, int[] axIds, 
            Chart chart, ChartGroup chartGroup, AxisGroup axisGroup, 
            Sheet sheet,PrintWriter printWriter) {
        super(sheetContext, imageShapeHandler, chart, chartGroup, axisGroup, sheet, printWriter);
        this.axIds = axIds;
    }

    @Override
    protected void writeBody(PrintWriter writer) {
        // Grouping is written first. prepareSeries runs before writeSeries, and the remaining
        // elements follow the fixed child order of the chart element, with the series before the
        // group settings.
        writeBarChartType(writer);
        prepareSeries();
        writeVaryColors(writer);
        writeSeries();
        writeDropLines(writer);
        writeGapWidth(writer);
        writeGapDepth(writer);
        writeOverlap(writer);
        writeSerLines(writer);
        writeAxIds(writer);
    }
    
    /**
     * The element is left out when the flag is off rather than being written with val 0.
     */
    private void writeVaryColors(PrintWriter writer) {
        if(getChartGroup().getFormatRecord().isVaryColors()) {
            writer.print(" <c:varyColors val=\""+1+"\"/>");    
        }
    }
    
    /**
     * Builds bar chart type.
     *
     * @param writer the writer
     */
    protected void writeBarChartType(PrintWriter writer) {
        ChartGroup chartType = getChartGroup();
        if(chartType != null) {
            // Kinds 6 and 7 carry a LineChartFormat as their type record, so they take the simple
            // grouping path and write no barDir; every other kind is cast to BarFormat.
            if(ChartTypeChecker.getChartKind(chartType, getChartModel()) == 6 || 
                    ChartTypeChecker.getChartKind(chartType,  getChartModel()) == 7){
                writeSimpleGrouping(writer, (LineChartFormat)chartType.getChartTypeRecord());
            } else {
                BarFormat barFormat = (BarFormat)chartType.getChartTypeRecord();
                writeBarDir(writer, barFormat);
                writeGrouping(writer, barFormat);
            }
        }
    }
    
    /**
     * Builds bar chart format.
     *
     * @param writer the writer
     * @param barFormat the barFormat
     */
    protected void writeBarDir(PrintWriter writer, BarFormat barFormat) {
        String vertical = "col";
        // setChartType gets this record before isHorizontal is consulted; a horizontal chart
        // writes "bar", otherwise "col".
        setChartType(barFormat);
        if(isHorizontal()){
            vertical = "bar";
        }
        writer.print("<c:barDir val=\"" + vertical + "\"/>");
    }
     
    protected void writeGrouping(PrintWriter writer, BarFormat barFormat) {
        
        // Stacked without percent gives "stacked", stacked with percent gives "percentStacked",
        // and neither flag on a 3-D chart takes "clustered" or "standard" from the 3-D format; a
        // 2-D chart with both flags off keeps the current field value, "clustered" by default.
        if((barFormat.isStacked() && !barFormat.isPercentStacked())) {
            setGrouping("stacked");    
        } else if(barFormat.isStacked() && barFormat.isPercentStacked()) {
            setGrouping("percentStacked");
        } else if(!barFormat.isStacked() && !barFormat.isPercentStacked() && is3D()) {                
            
            if (getChartModel().getChart3DFormat().isClustered()){
                setGrouping("clustered");
            } else {
                setGrouping("standard");
            }
        }
        writer.print("<c:grouping val=\"" + getGrouping() + "\"/>");
    }
    
    protected void writeSimpleGrouping(PrintWriter writer, LineChartFormat barFormat) {
        
        if((barFormat.isStacked() && !barFormat.isPercentStacked())) {
            setGrouping("stacked");    
        } else if(barFormat.isStacked() && barFormat.isPercentStacked()) {
            setGrouping("percentStacked");
        } else if(!barFormat.isStacked() && !barFormat.isPercentStacked()) {
            // Unlike writeGrouping, a 2-D group with both flags off is set to "standard" here
            // instead of keeping the field default.
            if (!is3D()) {
                setGrouping("standard");
            } else if (getChartModel().getChart3DFormat().isClustered()){
                setGrouping("clustered");
            } else {
                setGrouping("standard");
            }
        } 
        writer.print("<c:grouping val=\"" + getGrouping() + "\"/>");
    }

    private void setGrouping (String s) {
        this.grouping = s;
    }
    
    private String getGrouping() {
        return this.grouping;
    }
     
    private void writeDropLines(PrintWriter writer) {
        // Drop lines are written only for kinds 6 and 7, and only when the group has a drop-line
        // record.
        if (ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 6&&
                ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 7) {
            return;
        }
        ChartLine dropLines = (getChartGroup()).getDropLines();
        
        if (dropLines == null) {
            return;
        }
        LineFormat lineInternalFormat = dropLines.getLineFormat();
        
        Chart chart = getChart();
        
        writer.print("<c:dropLines>");
        
        // The line format goes inside dropLines only when ChartTypeChecker reports formatting on
        // it; otherwise an empty dropLines element is written.
        if (ChartTypeChecker.hasFormat(null, lineInternalFormat)) {
            FormatWriter formatWriter = 
                    new FormatWriter(null, null, lineInternalFormat, 
                            chart, getChartModel(), getSheet(), writer);
            formatWriter.write();
        }
        writer.print("</c:dropLines>");
    }
    
    private void writeGapWidth(PrintWriter writer) {
        // Only kinds 0 and 1 write a gap width, and only for these kinds is the type record read
        // as a BarFormat here.
        if (ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 0 &&
                ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 1) {
            return;
        }
        short gapwidth = ((BarFormat)(getChartGroup()).getChartTypeRecord()).getGapWidth();
        writer.print("<c:gapWidth val=\"" + gapwidth + "\"/>");
    }
    
    private void writeGapDepth(PrintWriter writer) {
        // Gap depth depends only on the model having a 3-D format, not on the chart kind.
        Chart3DFormat arrModel = getChartModel().getChart3DFormat();
        if (arrModel == null) {
            return;
        }
        short gapdepth = arrModel.getGapDepth();
        writer.print("<c:gapDepth val=\"" + gapdepth + "\"/>");
    }

    protected void writeOverlap(PrintWriter writer) {
        if (ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 0 &&
                ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) != 1) {
            return;
        }
        // The stored overlap is written negated, so a record value of 25 becomes val="-25"; a
        // value of 0 writes nothing.
        short overlap = ((BarFormat)(getChartGroup()).getChartTypeRecord()).getOverlap();
        if (overlap == 0) {
            return;
        }
        writer.print("<c:overlap val=\"" + -overlap + "\"/>");
    }
    
    private void writeSerLines(PrintWriter writer) {
        // Series lines are written only for kind 1, and only when the group has a series-line
        // record.
        if (ChartTypeChecker.getChartKind(getChartGroup(), getChartModel()) !=1) {
            return;
        }
        ChartLine serLines = (getChartGroup()).getSeriesLines();
        if (serLines == null) {
        return;
        }
        LineFormat interior = serLines.getLineFormat();
        // A missing or automatic line format is replaced by the default series-line format, so
        // FormatWriter always gets a non-null line format.
        if ( interior == null || interior.isAutomatic()) {
        interior = DefaultFormats.getSeriesLineFormat();
        }
        
        AreaFormat lineFormat = null;
        
        writer.print("<c:serLines>");
        // A null area format is passed, so only the line settings are given to FormatWriter.
        FormatWriter formatWriter = new FormatWriter(null, lineFormat, interior, getChart(), getChartModel(), getSheet(), writer);
        formatWriter.write();
        writer.print("</c:serLines>");
    }

    private void writeAxIds(PrintWriter writer) {
        // axis ids are kept in blocks of three per chart group; 2-D charts use only the first two
        int index = 0;
        // Example: group index 2 in a 3-D chart reads axIds[6], axIds[7] and axIds[8]; group index
        // 0 in a 2-D chart reads axIds[0] and axIds[1].
        if(getIndex() != 0) {
            index = getIndex()*3;
        }
        int arrayLength = 0;
        
        if(is3D()) {
            arrayLength = 3;            
        } else {
            arrayLength = 2;            
        }
        // axIds must hold at least index + arrayLength entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for(int  i = 0; i < arrayLength; i++) {
                writer.print("<c:axId val=\"" + axIds[i+ index] +"\"/>");
        }
    }
}
