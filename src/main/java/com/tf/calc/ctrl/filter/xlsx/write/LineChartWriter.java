/*
 * Emits the body of a line chart group as chart XML through a PrintWriter. writeBody calls a fixed
 * sequence, so the output order is always grouping, varyColors, this group's series, gap depth,
 * axis ids, drop lines, high-low lines and up/down bars. Series formatting falls back from the
 * series' own formats to the group's format and then to default formats, with different rules for
 * 3-D and flat charts. Axis ids come from an array shared across chart groups, read three slots
 * per group.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartLine;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.ChartFormat;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.UpDownBar;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.Chart3DFormat;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Writes a line chart group (lineChart or line3DChart).
 */
public class LineChartWriter extends ChartWriter {

    /** grouping string */
    private String grouping = "clustered";

    /** the axis Ids of chart */
    private int[] axisIds;

    /**
     * constructor
     * 
     * @param sheetCtx
     * @param imageHandler
     * @param axisIds
     * @param chart
     * @param chartGroup
     * @param sheet
     */
    public LineChartWriter(SheetContext sheetCtx, ImageShapeHandler imageHandler, int[] axisIds, Chart chart, 
    		ChartGroup chartGroup, AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {       
        super(sheetCtx, imageHandler, chart, chartGroup, axisGroup, sheet, writer);
        // The array holds three ids per group: getIndex()*3 starts this group's slice, and the
        // third slot is read only for 3-D charts, so the array must reach at least that far.
        this.axisIds = axisIds;
    }

    /**
     * Writes the chart body.
     */
    @Override
    protected void writeBody(PrintWriter writer) {
        // Elements appear in the output in exactly this call order; moving a call moves its
        // element.
        writeChartType(writer);
        writeVaryColors(writer);       
        writeSeries(writer);       
        writeGapDepth(writer);
        writeAxisIds(writer);
        writeDropLines(writer);
        writeHiLowLines(writer);
        writeUpDownBars(writer);
    }

    /**
     * Writes grouping info.
     * 
     * @param writer
     */
    protected void writeChartType(PrintWriter writer) {
        ChartGroup topAxes = getChartGroup();
        // With no chart group, no grouping element is written at all.
        if (topAxes != null) {
            ChartTypeRecord chartType = topAxes.getChartTypeRecord();
            writeGrouping(writer, chartType);
        }
    }

    /**
     * if the vary color value is true, write the vary color tag.
     * 
     * @param out 
     */
    private void writeVaryColors(PrintWriter out) {
        if (getChartGroup().getFormatRecord().isVaryColors()) {
            out.print(" <c:varyColors val=\"1\"/>");
        }        
    }

    /**
     * Writes the grouping info
     * 
     * @param writer
     * @param chartTypeRec
     */
    protected void writeGrouping(PrintWriter writer, ChartTypeRecord chartTypeRec) {
        // Stacked and not percent gives "stacked", both flags give "percentStacked", and neither
        // gives "standard". Percent without stacked matches no branch, so the field keeps its
        // previous value, which starts as "clustered".
        if (chartTypeRec.isStacked() && !chartTypeRec.isPercentStacked()) {
            setGrouping("stacked");
        } else if (chartTypeRec.isStacked() && chartTypeRec.isPercentStacked()) {
            setGrouping("percentStacked");
        } else if (!chartTypeRec.isStacked() && !chartTypeRec.isPercentStacked()) {
            setGrouping("standard");
        }

        // The value persists in the field, so a later call on the same writer with an unmatched
        // record writes whatever the last match set.
        writer.print("<c:grouping val=\"" + grouping + "\"/>");
    }

    /**
     * Write c:ser tags of this chart.
     * 
     * @param writer
     */
    protected void writeSeries(PrintWriter writer) {
        ArrayList seriesModels = getChart().getSeriesList();
        int thisChartId = getChartGroupIndex();
        // Series come from the whole chart and are filtered by group index. idx is the position i
        // in that chart-wide list, so series at positions 0 and 2 in this group are written with
        // idx 0 and 2.
        for (int i = 0; i < seriesModels.size(); i++) {
            ChartSeries seriesModel = (ChartSeries) seriesModels.get(i);
            if (seriesModel.getGroupIndex() != thisChartId) {
                continue;
            }
            int seriesOrder = seriesModel.getOrder();
            writer.print("<c:ser>");            
            writer.print("<c:idx val=\"" + i + "\"/>");
            writer.print("<c:order val=\"" + seriesOrder + "\"/>");
            // Text, points, trendlines, error bars, categories, values and options get the list
            // position i, while format and data labels get the series order.
            writeSeriesText(seriesModel, i);
            writeSeriesFormat(seriesModel, seriesOrder);
            writeDataPoints(writer, seriesModel, i);
            writeDataLabels(seriesModel, seriesOrder);
            writeTrendlines(seriesModel, i);
            writeErrorBars(seriesModel, i);
            writeCategories(seriesModel, i);
            writeValues(seriesModel, i);
            writeSeriesOptions(seriesModel, i);
            writer.print("</c:ser>");
        }
    }
    
    @Override
	protected void writeSeriesFormat(ChartSeries seriesModel, int seriesIndex) {
		// seriesIndex receives the series order from writeSeries, not the list position.
		PrintWriter writer = getWriter();
        Chart chartFormat = getChart();
        // a single series with varied colors gets no series formatting
        if (getChartGroup().getFormatRecord().isVaryColors()
                && getChart().getSeriesList().size() < 2) {
            return;
        }
        AreaFormat fill =
                seriesModel.getFormat().getAreaFormat();
        LineFormat lineFormat =
                seriesModel.getFormat().getLineFormat();

        // The group-level format is used only when the series has neither fill nor line. For flat
        // charts only the group's line is taken, because the fill is discarded.
        if (fill == null && lineFormat == null) {
            ChartFormat topFormat = getChartGroup().getFormat();
            if (topFormat != null) {
                if (is3D()) {
                    fill =
                            topFormat.getAreaFormat();
                    lineFormat = topFormat.getLineFormat();
                } else {
                    fill = null;
                    lineFormat =
                            topFormat.getLineFormat();
                }
            }
        }
        // By default, initializing to 0 (picking the first color)
        int palleteIndex = 0;
        // The palette index cycles the series index over the category count; for example, index 5
        // with 3 categories gives 2. A count of 0 leaves it at 0 and avoids division by zero.
        if (seriesModel.getSeriesRecord().getCategoryCount() != 0) {
            // pass the index to pick the colors in set manner
            palleteIndex = seriesIndex % seriesModel.getSeriesRecord().getCategoryCount();
        }
        // For 3-D, a missing or automatic fill is replaced by a default picked from the index,
        // palette position and vary-colors flag. Flat line series always drop the fill, so only a
        // line is written.
        if (is3D()) {
            if (fill == null || fill.isAutomatic()) {
                fill =
                        DefaultFormats.getSeriesFill(seriesIndex,
                                palleteIndex, getChartGroup().getFormatRecord().isVaryColors());
            }
        } else {
            fill = null;
        }
        // A missing or automatic line becomes one shared default for 3-D. Flat charts get a
        // default chosen by series index and palette position, with vary colors passed as false.
        if (is3D()) {
            if (lineFormat == null || lineFormat.isAutomatic()) {
                lineFormat =
                        DefaultFormats.get3DLineFormat();
            }
        } else {
            if (lineFormat == null || lineFormat.isAutomatic()) {
                lineFormat =
                        DefaultFormats.getSeriesLineFormat(
                                seriesIndex, palleteIndex,
                                        false);
            }
        }

        // The fill may be null here, as it always is for flat charts.
        FormatWriter sw =
            new FormatWriter(getShapeHandler(), fill,
                lineFormat, chartFormat, getChartModel(), getSheet(), writer);
        sw.write();
	}
    
    /**
     * Writes the gap depth
     * 
     * @param writer
     */
    private void writeGapDepth(PrintWriter writer) {
        // Gap depth is written only for 3-D charts whose kind check returns 2, and only when a 3-D
        // format record exists.
        if ((is3D())
                && (ChartTypeChecker.getChartKind(
                        getChartGroup(), getChartModel()) == 2)) {
            Chart3DFormat depthModel = 
            getChartModel().getChart3DFormat();
            if (depthModel == null) {
                return;
            }
            short gapDepth = depthModel.getGapDepth();
            writer.print("<c:gapDepth val=\"" + gapDepth + "\"/>");
        }
    }

    /**
     * Writes the axis ids of the chart.
     * 
     * @param writer
     */
    private void writeAxisIds(PrintWriter writer) {
        // For example, group index 1 writes slots 3 and 4, plus slot 5 when the chart is 3-D.
        int id = getIndex() * 3;
        for (int i = id; i < id + 2; i++) {
            writer.print("<c:axId val=\"" + axisIds[i] + "\"/>");
        }
        if (is3D()) {
            writer.print("<c:axId val=\"" + axisIds[id + 2] + "\"/>");
        }
    }

    /**
     * Writes the drop lines
     * 
     * @param writer
     */
    private void writeDropLines(PrintWriter writer) {
        ChartLine dropLineModel = getChartGroup().getDropLines();
        // With no drop-line model nothing is written. When the line has no format, an empty
        // dropLines element is still written.
        if (dropLineModel == null) {
            return;
        }
        LineFormat lineFormat =
                dropLineModel.getLineFormat();
        Chart chartFormat = getChart();
        writer.print("<c:dropLines>");
        if (ChartTypeChecker.hasFormat(null, lineFormat)) {
            new FormatWriter(null, null, lineFormat, chartFormat, getChartModel(), getSheet(), writer)
                    .write();
        }
        writer.print("</c:dropLines>");
    }

    /**
     * Writes the hi low lines
     * 
     * @param writer
     */
    private void writeHiLowLines(PrintWriter writer) {
        
        ChartLine hiLowLineModel = getChartGroup().getHiLowLines();
        // Same rule as drop lines: no model means nothing is written, and an unformatted line
        // gives an empty element.
        if (hiLowLineModel == null) {
            return;
        }
        
        LineFormat lineFormat =
                hiLowLineModel.getLineFormat();
        Chart chartFormat = getChart();
        writer.print("<c:hiLowLines>");
        if (ChartTypeChecker.hasFormat(null, lineFormat)) {
            new FormatWriter(null, null, lineFormat, chartFormat, getChartModel(), getSheet(), writer)
                    .write();
        }
        writer.print("</c:hiLowLines>");
    }

    /**
     * Writes the up down bars
     * 
     * @param writer
     */
    private void writeUpDownBars(PrintWriter writer) {
        Chart topChartFmt = getChart();
        UpDownBar upBarModel = getChartGroup().getUpBar();
        UpDownBar downBarModel = getChartGroup().getDownBar();
        // Up/down bars are written only when both bars exist, so the non-null checks inside always
        // pass.
        if ((upBarModel == null) || (downBarModel == null)){
            return;
        }
        writer.print("<c:upDownBars>");
        if (upBarModel != null) {
            AreaFormat fill =
                    upBarModel.getAreaFormat();
            LineFormat lineFormat =
                    upBarModel.getLineFormat();
            DataLabel dataLabel =
                    upBarModel.getDataLabel();
            int palleteIndex = 0;

            writer.print("<c:upBars>");
            // Up bars get default fill and line formats when theirs are missing or automatic, and
            // their data label is passed on to the format writer.
            if ((fill == null) || fill.isAutomatic()) {
                fill = DefaultFormats.getUpBarFill();
            }

            if ((lineFormat == null) || lineFormat.isAutomatic()) {
                lineFormat =
                        DefaultFormats.getUpBarLineFormat();
            }
            FormatWriter upBarFormatWriter =
                new FormatWriter(getShapeHandler(), fill, lineFormat, topChartFmt, 
                    getChartModel(), getSheet(), writer);
            if (palleteIndex != 0) {
                upBarFormatWriter.setUsePalette(true);
            }
            upBarFormatWriter.setDataLabel(dataLabel);
            upBarFormatWriter.write();
            writer.print("</c:upBars>");
        }
        if (downBarModel != null) {
            AreaFormat fill =
                    downBarModel.getAreaFormat();
            LineFormat lineFormat =
                    downBarModel.getLineFormat();
            writer.print("<c:downBars>");
            // Down bars get no defaults; without any format they produce an empty downBars
            // element, written with no shape handler.
            if (ChartTypeChecker.hasFormat(fill, lineFormat)) {
                new FormatWriter(null, fill, lineFormat,
                    topChartFmt, getChartModel(), getSheet(), writer).write();
            }
            writer.print("</c:downBars>");
        }
        writer.print("</c:upDownBars>");
    }


    /**
     * @param grouping the grouping to set
     */
    private void setGrouping(String grouping) {
        this.grouping = grouping;
    }

}
