/*
 * Writes a chart's plotArea element. Construction sets the tag name and fills six random ids.
 * writeContent then writes, in order, one writer per chart group, the axes of each axis group that
 * has them, an optional data table and the plot area's frame format. The same randomIds array is
 * handed to AxisWriter and to every chart writer except PieWriter, so those writers read identical
 * values. The chartType field is overwritten for each chart group as it is resolved.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.DataTable;
import com.tf.cvcalc.doc.chart.FrameFormat;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.GelFrame;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.RichText;
import com.tf.cvcalc.doc.chart.rec.TextFormat;
import com.tf.drawing.Shape;

import java.io.PrintWriter;
import java.util.ArrayList;

public class PlotAreaWriter extends ChartElementWriter {
    
    /**
     * Passed to the chart, axis and plot area format writers; the data table's FormatWriter gets
     * null instead.
     */
    private ImageShapeHandler shapeHandler;
    
    /**
     * Passed to every chart writer built in createChartWriter, but not to AxisWriter.
     */
    private SheetContext sheetContext;
    
    /**
     * Passed only to AxisWriter.
     */
    private Shape shapeContext;
    
    /**
     * Kind resolved by createChartWriter for the most recent chart group; it stays zero until the
     * first group is resolved.
     */
    private byte chartType;
    
    private Sheet sheet;
    
    /**
     * Six ids drawn once at construction and shared by reference with the axis and chart writers.
     */
    private int[] randomIds = new int[6];
    
    
    public PlotAreaWriter(SheetContext sheetContext, 
                          ImageShapeHandler shapeHandler, 
                          Chart _chart,
                          AxisGroup axisGroup,
                          Shape shapeContext,
                          Sheet sheet,
                          PrintWriter _writer) {
        super(_chart, axisGroup, _writer);
        this.sheetContext = sheetContext;
        this.shapeHandler = shapeHandler;
        this.sheet = sheet;
        this.shapeContext = shapeContext;
        
        // Runs after the fields are assigned, so the tag name and ids are set as soon as the
        // constructor returns.
        writePlotArea(_chart, _writer);
    }
    
    
    /**
     * Sets the tag name to plotArea and fills the random ids; no output is produced here.
     */
    private void writePlotArea(Chart _chart, PrintWriter _writer) {
        setTagName("plotArea");
        
        fillRandomIds();
    }
    
    
    private void fillRandomIds() {
        for (int i=0; i<randomIds.length; i++) {
            // Math.random() lies in [0, 1), so each id falls in 0 to 9999. For example, 0.12345
            // becomes 1234 because the cast truncates.
            randomIds[i] = (int) (Math.random() * 10000);
        }
    }
    
    
    /**
     * Reordering these calls changes the order of the child elements in the output; writeHeader
     * adds nothing here.
     */
    @Override
    protected void writeContent(PrintWriter writer) {
        final Chart chart = getChart();
        
        writeHeader(writer);
        
        writeChartTypes(writer, chart);
        
        // Axis
        writeAxes(writer, chart);
        
        // DataTable
        writeDataTable(writer, chart);
        
        writePlotAreaFormat(writer);
    }
    
    
    private void writeDataTable(PrintWriter writer, Chart chart) {
        DataTable dataTable = chart.getDataTable();
        // When ChartTypeChecker judges the data table invisible, no dTable element is written at
        // all.
        if(!ChartTypeChecker.isDataTableVisible(dataTable, getChartModel())) return;
        
        writer.print("<c:dTable>");
        // Each border, outline and keys flag is written as val="1" only when it is true; a false
        // flag leaves its element out.
        if (dataTable.getOptions().hasHorizontalBorder()) {
            writer.print("<c:showHorzBorder val=\"1\"/>");
        }
        if (dataTable.getOptions().hasVerticalBorder()) {
            writer.print("<c:showVertBorder val=\"1\"/>");
        }
        if (dataTable.getOptions().hasOutline()) {
            writer.print("<c:showOutline val=\"1\"/>");
        }
        if (dataTable.getOptions().showsKeys()) {
            writer.print("<c:showKeys val=\"1\"/>");
        }
        FrameFormat series = dataTable.getFormatGroup().getFrameFormat();
        AreaFormat areaPattern = null;
        LineFormat linePattern = null;
        // A missing frame format leaves both patterns null, which the checks below treat the same
        // as automatic ones.
        if (series != null) {
            areaPattern = dataTable.getFormatGroup().getFrameFormat().getAreaFormat();
            linePattern = dataTable.getFormatGroup().getFrameFormat().getLineFormat();
        }
        // Starts as the explicit line format and is replaced only when that format is absent or
        // automatic.
        LineFormat defaultLinePattern = linePattern;
        // A null or automatic area ends up null, so FormatWriter receives no area format. The
        // line, by contrast, falls back to a default data table line format.
        if (areaPattern == null || areaPattern.isAutomatic()) {
            areaPattern = null;
            // don't write at all if none
        }
        if (linePattern == null || linePattern.isAutomatic()) {
            defaultLinePattern = DefaultFormats.createDataTableLineFormat();
        }
        // The data table's format is written with no shape handler.
        FormatWriter dataTableWriter = new FormatWriter(null, areaPattern, defaultLinePattern, chart,
                                                        getChartModel(), sheet, writer);
        dataTableWriter.write();
        
        // text formatting for all text in the data table
        TextFormat fmt = dataTable.getFormatGroup().getTextProperties().getTextFormat();
        // With no rich text, TextPropertiesWriter writes an endParaRPr instead of a text run, so
        // the data table carries only default run properties.
        RichText simple = null;
        
        TextPropertiesWriter textProperties = new TextPropertiesWriter("txPr", 
                                                                   simple, 
                                                                   fmt,
                                                                   sheet, 
                                                                   getChart(), 
                                                                   getChartModel(), 
                                                                   writer);
        textProperties.write();
        
        writer.print("</c:dTable>");
    }
    
    private void writePlotAreaFormat(PrintWriter writer) {
        Chart chart = getChart();
        AxisGroup ct = getChartModel();
        
        // The axis group's frame format supplies the plot area fill and outline. The local names
        // chartArea, plotArea and legend hold its area format, line format and gel frame.
        FrameFormat axis = getChartModel().getFrameFormat();
        AreaFormat chartArea = null;
        LineFormat plotArea = null;
        GelFrame legend = null;
        boolean legendVisible = false;
        
        // Without a frame format, a default area with pattern 0 and a default line with pattern 5
        // are used, with no gel frame and no shadow.
        if(axis == null) {
            chartArea = DefaultFormats.createAreaFormat();
            chartArea.setPattern((short) 0);
            plotArea = DefaultFormats.createLineFormat();
            plotArea.setPattern((short) 5);
        }
        else {
            chartArea = axis.getAreaFormat();
            plotArea = axis.getLineFormat();
            legend = axis.getGelFrame();
            // The frame's shadow flag decides whether the FormatWriter writes a shadow.
            legendVisible = axis.isShadowed();
            
            // With a frame format, a null or automatic area or line is replaced by a fresh
            // default, without the pattern overrides used in the branch above.
            if (chartArea == null || chartArea.isAutomatic()) {
                chartArea = DefaultFormats.createAreaFormat();
            }
            if (plotArea == null || plotArea.isAutomatic()) {
                plotArea = DefaultFormats.createLineFormat();
            }        
        }
        
        FormatWriter axisWriter = new FormatWriter(shapeHandler, chartArea, plotArea, chart, ct, sheet, writer);
        // Element type 3, the shadow flag and the gel frame are all set before write() is called.
        // The shadow is turned on only when the frame reports itself shadowed.
        axisWriter.setElementType(3);
        if (legendVisible) {
            axisWriter.setShadowed(true);
        }
        // The gel frame is null when the axis group has no frame format.
        axisWriter.setGelFrame(legend);
        axisWriter.write();
    }
    
    
    /**
     * Builds one AxisWriter for each axis group that has axes, in list order, and passes every one
     * the same random ids.
     */
    private void writeAxes(PrintWriter writer, 
                      Chart _chart) {
        
        // get chart type info object
        ArrayList info = _chart.getAxisGroups();
        
        // For each type, ...
        for (int i=0; i<info.size(); i++) {
            // get the current type model
            AxisGroup currentType = (AxisGroup) info.get(i);
            
            // Axis groups without axes are skipped, but setIndex still receives the position in
            // the full list. For example, if group 0 has no axes, the first AxisWriter gets index
            // 1.
            if(ChartTypeChecker.hasAxes(currentType)) {
                // Axis Writer
                AxisWriter axis = new AxisWriter(this.getRandomIds(), 
                                                 _chart,
                                                 currentType,
                                                 shapeContext,
                                                 this.sheet,
                                                 shapeHandler,
                                                 writer);
                axis.setIndex(i);
                axis.write();
            }
        }
        
    }

    
    /**
     * Empty hook that writeContent calls first; because it is public and not final, a subclass can
     * add leading content here.
     */
    public void writeHeader(PrintWriter writer) {
    }
    
    
    /**
     * Walks every chart group of every axis group in list order and builds a writer for each one.
     */
    private void writeChartTypes(PrintWriter writer, Chart chart) {
        // get chart type info object
        ArrayList info = chart.getAxisGroups();
        
        // For each type, ...
        for (int i=0; i<info.size(); i++) {
            // get the current chart type model
            AxisGroup currentType = (AxisGroup) info.get(i);
            
            // get chart model from chart type
            ArrayList models = currentType.getChartGroups();
            
            // For each type, ...
            for (int j=0; j<models.size(); j++) {
                // create Chart Writer for writing
                // each series
                ChartWriter currentWriter = createChartWriter(writer, chart, (ChartGroup)models.get(j), currentType);
                // A chart group whose kind matches no case in createChartWriter gets no writer and
                // produces no output.
                if(currentWriter != null) {
                    // The index is the axis group's position i, not the chart group's position j,
                    // so all chart groups of one axis group share an index.
                    currentWriter.setIndex(i);
                    currentWriter.write();
                }
            }
        }
    }

    
    private ChartWriter createChartWriter(PrintWriter writer, 
                                     Chart chart, 
                                     ChartGroup _cs,
                                     AxisGroup _ct) {
        // The kind is resolved in up to two steps and is stored in the chartType field as a side
        // effect.
        this.chartType = ChartTypeChecker.getChartKind(_cs, _ct);
        // Kind 0x11 is re-resolved against the whole chart. If that also yields 0x11 or 0x63, the
        // group's own getChartType() is used instead; for example, 0x11 resolving to 0x02 selects
        // LineChartWriter.
        if(this.chartType == (byte) 0x11) {
            byte realType = ChartTypeChecker.resolveChartType(getChart(), _ct, _cs);
            if(realType != (byte) 0x11 && realType != (byte) 0x63) {
                chartType = realType;
            }
            else {
                chartType = _cs.getChartType();
            }
        }

        ChartWriter currentWriter = null;
        
        // Several codes share one writer class. PieWriter is the only writer built without the
        // random ids, and any code not listed leaves currentWriter null.
        switch(this.chartType) {
            case 0x04:
            case 0x08:
            case 0x0f:
                currentWriter = new PieWriter(sheetContext, 
                                              shapeHandler,
                                              chart, 
                                              _cs, 
                                              _ct, 
                                              sheet, 
                                              writer);
                break;
                
            case 0x0a:
                currentWriter = new SurfaceChartWriter(sheetContext, 
                                                       shapeHandler,
                                                       getRandomIds(),
                                                       chart, 
                                                       _cs, 
                                                       _ct, 
                                                       sheet, 
                                                       writer);
                break;
                
            case 0x01:
            case 0x06:
            case 0x07:
            case 0x00:
                currentWriter = new BarChartWriter(sheetContext, 
                                                   shapeHandler,
                                                   getRandomIds(),
                                                   chart, 
                                                   _cs, 
                                                   _ct, 
                                                   sheet, 
                                                   writer);
                break;
                
            case 0x05:
            case 0x09:
            case 0x0b:
            case 0x0e:
                currentWriter = new ChartSeriesWriter(sheetContext, 
                                                      shapeHandler,
                                                      getRandomIds(),
                                                      chart, 
                                                      _cs, 
                                                      _ct, 
                                                      sheet, 
                                                      writer);
                break;

            case 0x02:
            case 0x03:
                currentWriter = new LineChartWriter(sheetContext, 
                                                   shapeHandler,
                                                   getRandomIds(),
                                                   chart, 
                                                   _cs, 
                                                   _ct, 
                                                   sheet, 
                                                   writer);
                break;
                
            case 0x30:
            case 0x31:
            case 0x32:
            case 0x33:
                currentWriter = new StockChartWriter(sheetContext,
                                                     shapeHandler, 
                                                     getRandomIds(), 
                                                     chart, 
                                                     _cs, 
                                                     _ct, 
                                                     sheet, 
                                                     writer);
                break;
        }
        
        // May return null, so callers must check the result, as writeChartTypes does.
        return currentWriter;
        
    }

    
    /**
     * Returns the shared array itself, so a change made by a caller is seen by every writer
     * holding it.
     */
    protected int[] getRandomIds() {
        return this.randomIds;
    }
    
    
    protected int getRandomId(int index) {
        // Indexes of 6 and above yield -1. For example, getRandomId(5) returns the last id and
        // getRandomId(6) returns -1.
        if(index >= randomIds.length) {
            return -1;
        }
        else {
            return this.randomIds[index];
        }
    }
    
    
    /**
     * Reflects the most recent createChartWriter call.
     */
    protected byte getChartType() {
        return this.chartType;
    }
    
}
