/*
 * Writes the axis elements of one chart axis group as chart XML to a PrintWriter. writeElement
 * reads the group's category, value and series axes; for each axis present it picks the element
 * name, stores the axis kind in the axisKind field and calls writeContent, which dispatches on
 * that kind. Most helpers read axisKind, so it must be set before writeContent runs, and getAxisId
 * combines it with the group index to pick ids from the shared axisIds array. Each body starts
 * with the common writeAxis sequence and then adds the crossing, label and unit elements for that
 * kind, delegating line, title and text formatting to other writers.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Axis;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.AxisLine;
import com.tf.cvcalc.doc.chart.AxisTitle;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.rec.CategoryRange;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.NumberFormatRecord;
import com.tf.cvcalc.doc.chart.rec.TextFormat;
import com.tf.cvcalc.doc.chart.rec.ValueRange;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.FilledRadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.RadarChart;
import com.tf.cvcalc.doc.chart.util.ChartUtil;
import com.tf.drawing.Shape;

import java.io.PrintWriter;
import java.util.ArrayList;

public class AxisWriter extends ChartElementWriter {

    /**
     * The three kind constants are stored in axisKind and also serve as offsets inside each
     * three-id block of axisIds.
     */
    public static final byte            CATEGORY_AXIS = 0;

    public static final byte            VALUE_AXIS    = 1;

    public static final byte            SERIES_AXIS   = 2;

    /**
     * Position codes produced by computeAxisPosition; toAxisPosition maps them to "l", "r", "b"
     * and "t", and POS_NONE suppresses the axPos element.
     */
    public static final byte            POS_NONE      = 0;

    public static final byte            POS_LEFT      = 1;

    public static final byte            POS_RIGHT     = 2;

    public static final byte            POS_BOTTOM    = 3;

    public static final byte            POS_TOP       = 4;

    /**
     * The three axis fields are reloaded from the model on every writeElement call; a null field
     * means that axis element is skipped.
     */
    private Axis  categoryAxis;

    private Axis  valueAxis;

    private Axis  seriesAxis;

    /**
     * Flat id table indexed as kind + group index * 3, so for group index 1 the category, value
     * and series ids sit at positions 3, 4 and 5. The array is kept by reference.
     */
    private int[]                       axisIds;
    
    /**
     * Used to reach the book's format manager for number format codes and handed on to the nested
     * format, title and text writers.
     */
    private Sheet     sheet;

    /**
     * Kind of the axis currently being written. Helpers read it to choose ids, position, title,
     * crossing value and number format source.
     */
    private int                         axisKind;
    
    /**
     * Only passed on to ChartTitleWriter when an axis title is written.
     */
    private ImageShapeHandler shapeHandler;

    public AxisWriter(int[] axisIds, Chart chart,
            AxisGroup model, Shape drawShape, Sheet sheet, ImageShapeHandler shapeHandler, PrintWriter writer) {

        super(chart, model, writer);
        
        this.axisIds = axisIds;
        this.sheet = sheet;
        this.shapeHandler = shapeHandler;
    }

    private void setAxisKind(int axisKind) {

        this.axisKind = axisKind;
    }

    @Override
    protected boolean writeElement() {

        PrintWriter writer = getWriter();
        AxisGroup chartModel = getChartModel();

        setCategoryAxis(chartModel.getCategoryAxis());
        setValueAxis(chartModel.getValueAxis());
        setSeriesAxis(chartModel.getSeriesAxis());

        if (this.categoryAxis != null) {
            setAxisKind(AxisWriter.CATEGORY_AXIS);

            // An axis with date info flagged as a date axis is written as dateAx. Otherwise the
            // category axis becomes valAx for chart types 11 and 5 and catAx for all others.
            if (((this.categoryAxis.getDateAxisInfo() != null) && (this.categoryAxis.getDateAxisInfo().isDateAxis() == true))) {

                writer.print("<c:dateAx>");
                writeContent(writer);
                writer.print("</c:dateAx>");
            } else {
                // For types 11 and 5, writeCategoryAxis also writes crossBetween in place of the
                // auto-label block, to match the valAx element chosen here.
                if (ChartTypeChecker.isChartType((byte) 11, chartModel) || ChartTypeChecker.isChartType((byte) 5, chartModel)) {
                    writer.print("<c:valAx>");
                    writeContent(writer);
                    writer.print("</c:valAx>");
                } else {
                    writer.print("<c:catAx>");
                    writeContent(writer);
                    writer.print("</c:catAx>");
                }
            }
        }

        // Axes are written in the fixed order category, value, series, and axisKind is reset
        // before each so that helpers see the right kind.
        if (this.valueAxis != null) {
            setAxisKind(AxisWriter.VALUE_AXIS);

            writer.print("<c:valAx>");
            writeContent(writer);
            writer.print("</c:valAx>");
        }

        if (this.seriesAxis != null) {
            setAxisKind(AxisWriter.SERIES_AXIS);

            writer.print("<c:serAx>");
            writeContent(writer);
            writer.print("</c:serAx>");
        }

        // Returns true whichever axes were present, including when none were.
        return true;

    }

    @Override
    protected void writeContent(PrintWriter writer) {

        // An axisKind outside the three constants writes nothing.
        if (axisKind == CATEGORY_AXIS) {
            writeCategoryAxis(writer);
        } else if (axisKind == VALUE_AXIS) {
            writeValueAxis(writer);
        } else if (axisKind == SERIES_AXIS) {
            writeSeriesAxis(writer);
        }
    }

    private void writeCategoryAxis(PrintWriter writer) {

        Chart chart = getChart();
        AxisGroup chartModel = getChartModel();

        writeAxis(this.categoryAxis, chart, writer);

        writeCrossAx(writer);

        // The crosses element is left out when hasSeriesCrossing reports a series of kind 2 or 3
        // in group index 1 that resolves to another chart type.
        if (!this.hasSeriesCrossing(chartModel)) {
            writeCrosses(this.valueAxis, chart, writer);
        }

        // Types 11 and 5 get a crossBetween element here. Other types get the auto, lblAlgn and
        // lblOffset elements.
        if (ChartTypeChecker.isChartType((byte) 11, chartModel) || ChartTypeChecker.isChartType((byte) 5, chartModel)) {
            writeCrossBetween(this.valueAxis, writer);
        } else {
            writeAutoLabel(this.categoryAxis, writer);
        }

        // Both skip elements are written only when the category axis has a category range record.
        writeTickLabelSkip(writer);
        writeTickMarkSkip(writer);

    }

    private void writeTickLabelSkip(PrintWriter writer) {
        AxisGroup chartModel = this.getChartModel();

        int skip = 1;
        CategoryRange catRecord = chartModel.getCategoryAxis().getCategoryRange();
        if ((catRecord != null)) {
            // The printed value is always the record's own skip count; without a record nothing is
            // printed.
            skip = catRecord.getTickLabelSkip();
            writer.print("<c:tickLblSkip val=\"" + skip + "\"/>");
        }
    }

    private void writeTickMarkSkip(PrintWriter writer) {
        AxisGroup chartModel = this.getChartModel();

        int skip = 1;
        CategoryRange catRecord = chartModel.getCategoryAxis().getCategoryRange();
        if ((catRecord != null)) {
            skip = catRecord.getTickMarkSkip();
            writer.print("<c:tickMarkSkip val=\"" + skip + "\"/>");
        }
    }

    private void writeValueAxis(PrintWriter writer) {

        writeAxis(this.valueAxis, getChart(), writer);

        writeCrossAx(writer);

        // Crosses and crossBetween for a value axis are derived from the category axis it crosses.
        writeCrosses(this.categoryAxis, getChart(), writer);

        writeCrossBetween(this.categoryAxis, writer);

        // Units are written only when the value range exists and the unit is not automatic. Java
        // double formatting is used, so 10 prints as "10.0" and 0.5 as "0.5".
        writeMajorUnit(writer);
        writeMinorUnit(writer);
    }

    private void writeMajorUnit(PrintWriter writer) {

        ValueRange scaling = this.valueAxis.getValueRange();

        if (scaling != null && !scaling.isAutoMajorUnit()) {
            double unit = scaling.getMajorUnit();
            writer.print("<c:majorUnit val=\"" + unit + "\"/>");
        }
    }

    private void writeMinorUnit(PrintWriter writer) {

        ValueRange scaling = this.valueAxis.getValueRange();

        if (scaling != null && !scaling.isAutoMinorUnit()) {
            double unit = scaling.getMinorUnit();
            writer.print("<c:minorUnit val=\"" + unit + "\"/>");
        }
    }

    private void writeNone(PrintWriter writer) {
    }

    private void writeSeriesAxis(PrintWriter writer) {

        writeAxis(this.seriesAxis, getChart(), writer);

        writeCrossAx(writer);

        // With axisKind SERIES_AXIS, writeCrosses takes neither mirror branch, so a series axis
        // always gets crosses "autoZero".
        writeCrosses(this.seriesAxis, getChart(), writer);

        writeCrossBetween(this.valueAxis
, writer);

    }

    /**
     * Nothing is written when ChartUtil reports crossBetween omitted for the chart. The value is
     * "midCat" when the category axis has no category range or its range is not set between
     * categories, and "between" otherwise. For example, a range with isBetweenCategories true
     * yields "between".
     */
    private void writeCrossBetween(Axis axis, PrintWriter writer) {

        String crossBetween = "between";

        AxisGroup chartModel = this.getChartModel();
        CategoryRange catRecord = chartModel.getCategoryAxis().getCategoryRange();

        if (ChartUtil.isCrossBetweenOmitted(getChart())) {
            return;
        } else if (catRecord == null) {
            crossBetween = "midCat";

            if (ChartTypeChecker.isChartType((byte) 11, chartModel)) {
                crossBetween = "midCat";
            } else if (ChartTypeChecker.isChartType((byte) 5, chartModel)) {
                crossBetween = "midCat";
            } else if (ChartTypeChecker.isChartType((byte) 6, chartModel)) {
                crossBetween = "midCat";
            }
        } else if (catRecord.isBetweenCategories() == false)
            crossBetween = "midCat";

        writer.print("<c:crossBetween val=\"" + crossBetween + "\"/>");

    }

    private void writeCrosses(Axis axis, Chart chart, PrintWriter writer) {

        // The value is "max" when the axis this one crosses is set to cross at its maximum, and
        // "autoZero" otherwise. For example, while writing the value axis with a category range
        // whose isCrossAtMax is true, "max" is written.
        String crosses = "autoZero";

        if (axis != null) {
            if (this.axisKind == CATEGORY_AXIS) {
                if (isMirrored(VALUE_AXIS))
                    crosses = "max";
            } else if ((this.axisKind == VALUE_AXIS)) {
                if (this.isMirrored(CATEGORY_AXIS))
                    crosses = "max";
            }
        }

        writer.print("<c:crosses val=\"" + crosses + "\"/>");

    }

    /**
     * Returns true only when writing a category axis of group index 1 and some series has kind 2
     * or 3 while its resolved type is not 99, 2 or 3. The loop stops at the first such series.
     */
    private boolean hasSeriesCrossing(AxisGroup chartModel) {

        if (this.axisKind == CATEGORY_AXIS && this.getIndex() == 1) {
            ArrayList<ChartSeries> series = chartModel.getSeriesList();
            for (int i = 0; i < series.size(); i++) {
                ChartSeries serie = series.get(i);
                byte serieKind = ChartTypeChecker.getChartKind(serie, chartModel);

                if (serieKind == 2 || serieKind == 3) {
                    byte axisKind = ChartTypeChecker.resolveChartType(getChart(), getChartModel(), serie);
                    if (axisKind != 99 && axisKind != 2 && axisKind != 3) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void writeAutoLabel(Axis axis, PrintWriter writer) {

        // auto is 1 when the axis has a category range and 0 otherwise. Label alignment and offset
        // are always "ctr" and "100".
        int autoLabel = 0;
        if (axis.getCategoryRange() != null)
            autoLabel = 1;


        writer.print("<c:auto val=\"" + autoLabel + "\"/>");
        writer.print("<c:lblAlgn val=\"ctr\"/>");
        writer.print("<c:lblOffset val=\"100\"/>");
    }

    private void writeCrossAx(PrintWriter writer) {

        // Relative to the current kind, this resolves to the id of the crossed axis: the value id
        // for category and series axes, and the category id (slot 0) for a value axis.
        int id = getAxisId(VALUE_AXIS);
        writer.print("<c:crossAx val=\"" + id + "\"/>");

    }

    private void writeAxis(Axis axis, Chart chart, PrintWriter writer) {

        // The calls follow the child order of the chart schema's axis sequence (axId, scaling,
        // delete, axPos, gridlines, title, numFmt and ticks, spPr, txPr). Reordering them would
        // write elements out of sequence.
        writeAxId(writer);
        writeScaling(writer, axis);
        writeDelete(writer, axis);
        writeAxPos(writer);
        writeMajorGridlines(axis, writer);
        writeMinorGridlines(axis, writer);

        writeTitle(axis, writer);

        writeNumFormatAndTicks(axis, writer);

        // The axis line format is written as an spPr with the AXIS_LINE element type;
        // writeGridlines substitutes the default auto line format when it is automatic.
        if (axis != null) {
            AxisLine format = axis.getAxisLine();

            if (format != null) {
                writeGridlines(writer, format.getLineFormat(), FormatWriter.AXIS_LINE);
            }
        }

        writeTextProperties(axis, sheet, writer);

    }

    private void writeDelete(PrintWriter writer, Axis axis) {
        AxisLine format = axis
                .getAxisLine();

        // Chart types 9 and 14 never get a delete element. Other types get delete=1 only when the
        // axis line exists, is hidden and has a non-automatic line format.
        if ((ChartTypeChecker.isChartType((byte) 9, getChartModel()) || ChartTypeChecker.isChartType((byte) 14, getChartModel()))) {
        } else {
            if (format != null && format.isVisible() == false && format.getLineFormat().isAutomatic() == false) {
                writer.print("<c:delete val=\"1\"/>");
            }
        }

    }

    private void writeTitle(Axis axis, PrintWriter writer) {

        AxisTitle prop = null;
        AxisGroup chartModel = getChartModel();
        // Category axes use the category axis title; value and series axes both use the value axis
        // title.
        if (this.axisKind == CATEGORY_AXIS) {
            prop = chartModel.getCategoryAxisTitle();
        } else {
            prop = chartModel.getValueAxisTitle();
        }

        if (prop != null) {
            new ChartTitleWriter(prop, getChart(), getChartModel(), sheet, shapeHandler, writer).writeElement();
        }
    }

    private void writeTextProperties(Axis axis, Sheet sheet, PrintWriter writer) {

        if (axis != null) {
            // The text format is passed to TextPropertiesWriter as returned, even when it is null.
            TextFormat textProps = axis.getTextFormat();
            new TextPropertiesWriter("txPr", null, textProps, sheet, getChart(), getChartModel(), writer).writeElement();
        }
    }

    private void writeMajorGridlines(Axis axis, PrintWriter writer) {

        if (axis != null) {
            LineFormat majorGridlines = axis.getMajorGridlines().getLineFormat();
            if (majorGridlines != null) {
                // A gridline format with pattern 5 is written only for chart types 9 and 14, and
                // then in its own format. Otherwise an automatic format is replaced by the default
                // gridline format.
                if (majorGridlines.getPattern() == 5) {
                    if (ChartTypeChecker.isChartType((byte) 9, getChartModel()) || ChartTypeChecker.isChartType((byte) 14, getChartModel())) {
                        writer.print("<c:majorGridlines>");
                        writeGridlines(writer, majorGridlines, FormatWriter.GRIDLINE);
                        writer.print("</c:majorGridlines>");
                    }
                } else {
                    if (majorGridlines.isAutomatic()) {
                        LineFormat autoMajorGridlines = DefaultFormats.getDefaultGridlineFormat();

                        writer.print("<c:majorGridlines>");
                        writeGridlines(writer, autoMajorGridlines, FormatWriter.GRIDLINE);
                        writer.print("</c:majorGridlines>");
                    }
                    else {
                        writer.print("<c:majorGridlines>");
                        writeGridlines(writer, majorGridlines, FormatWriter.GRIDLINE);
                        writer.print("</c:majorGridlines>");
                    }
                }
            }
        }

    }

    private void writeMinorGridlines(Axis axis, PrintWriter writer) {

        if (axis != null) {
            LineFormat minorGridlines = axis.getMinorGridlines().getLineFormat();

            // Unlike major gridlines, pattern 5 suppresses minor gridlines for every chart type.
            if (minorGridlines != null && minorGridlines.getPattern() == 5) {
                return;
            } else {
                if (minorGridlines != null) {

                    if (minorGridlines.isAutomatic()) {
                        LineFormat autoMinorGridlines = DefaultFormats.getDefaultGridlineFormat();

                        writer.print("<c:minorGridlines>");
                        writeGridlines(writer, autoMinorGridlines, FormatWriter.GRIDLINE);
                        writer.print("</c:minorGridlines>");
                    }
                    else {
                        writer.print("<c:minorGridlines>");
                        writeGridlines(writer, minorGridlines, FormatWriter.GRIDLINE);
                        writer.print("</c:minorGridlines>");
                    }
                }
            }
        }

    }

    private void writeGridlines(PrintWriter writer, LineFormat gridlines, int kind) {

        // A null format writes nothing. An automatic format is swapped for the default auto line
        // format before FormatWriter writes it as the given element type.
        if (gridlines != null) {

            Chart chart = getChart();

            if (gridlines.isAutomatic()) {
                gridlines = DefaultFormats.getAutoLineFormat();
            }

            FormatWriter formatWriter =
                    new FormatWriter(null, null, gridlines, chart, getChartModel(), sheet, writer);

            formatWriter.setElementType(kind);
            formatWriter.writeElement();
        }
    }

    private void writeNumFormatAndTicks(Axis axis, PrintWriter writer) {

        Chart chart = getChart();
        AxisGroup chartModel = getChartModel();

        // These defaults are written when no rule below changes them. They are always written for
        // an axis passed as null.
        String formatCode = "General";
        String majorTick = "none";
        String minorTick = "none";
        String tickLabelPos = "nextTo";

        NumberFormatRecord format = null;
        int sourceLinked = 0;

        // For chart type 10, non-value axes write no numFmt or tick elements at all. Value axes
        // keep "General" and no tick marks, with labels set to "none".
        if (ChartTypeChecker.isChartType((byte) 10, chartModel)) {
            if (this.axisKind != VALUE_AXIS)
                return;

            tickLabelPos = "none";
        } else if (axis != null) {
            // For category axes on types 9 and 14, labels are hidden as soon as any radar or
            // filled radar series reports no axis labels. The loop stops at the first such series.
            if (this.axisKind == CATEGORY_AXIS
                    && (ChartTypeChecker.isChartType((byte) 9, getChartModel()) || ChartTypeChecker.isChartType((byte) 14, getChartModel()))) {

                ArrayList<ChartSeries> series = chartModel.getSeriesList();

                for (int i = 0; i < series.size(); i++) {

                    ChartSeries serie = series.get(i);

                    if ((serie.getChartTypeRecord()) instanceof RadarChart) {
                        if (((RadarChart) serie.getChartTypeRecord()).hasAxisLabels() == false) {
                            tickLabelPos = "none";
                            break;
                        }
                    } else if ((serie.getChartTypeRecord()) instanceof FilledRadarChart) {
                        if (((FilledRadarChart) serie.getChartTypeRecord()).hasAxisLabels() == false) {
                            tickLabelPos = "none";
                            break;
                        }
                    }
                }
            } else {
                // Label position codes 0 to 3 map to none, low, high and nextTo; any other code
                // keeps "nextTo".
                switch (axis.getTick().getLabelPosition()) {
                    case 0:
                        tickLabelPos = "none";
                        break;
                    case 1:
                        tickLabelPos = "low";
                        break;
                    case 2:
                        tickLabelPos = "high";
                        break;
                    case 3:
                        tickLabelPos = "nextTo";
                        break;
                }
            }

            // The axis's own number format record is resolved through the book's format manager. A
            // failed lookup or a missing format keeps "General".
            format = axis.getNumberFormat();
            if (format != null) {
                com.tf.cvcalc.base.format.CellFormat numFormat = null;
                try {
                    numFormat = sheet.getBook().getFormatManager()
                            .getFormat(format.getFormatIndex());

                    if (numFormat != null) {
                        formatCode = numFormat.getFormatCode();
                    }
                } catch (Exception e) {
                }
            } else {
                // Without its own record, the axis borrows a format from the first series of the
                // whole chart, not of this group.
                ChartSeries xserie = chart.getSeriesList().get(0);
                com.tf.cvcalc.doc.chart.rec.NumberFormatRecord chartFormat = null;

                // Category axes take the series' category format; value and series axes take its
                // value format.
                if (this.axisKind == CATEGORY_AXIS)
                    chartFormat = xserie.getCategoryFormat();
                else
                    chartFormat = xserie.getValueFormat();

                com.tf.cvcalc.base.format.CellFormat numFormat = null;

                try {
                    numFormat = sheet.getBook().getFormatManager()
                            .getFormat(chartFormat.getFormatIndex());

                    if (numFormat != null) {
                        formatCode = numFormat.getFormatCode();
                    }
                } catch (Exception e) {
                }
            }

            // Tick mark codes 0 to 3 map to none, in, out and cross; any other code keeps "none".
            switch (axis.getTick().getMajorTickMark()) {
                case 0:
                    majorTick = "none";
                    break;

                case 1:
                    majorTick = "in";
                    break;

                case 2:
                    majorTick = "out";
                    break;

                case 3:
                    majorTick = "cross";
                    break;
            }

            switch (axis.getTick().getMinorTickMark()) {
                case 0:
                    minorTick = "none";
                    break;

                case 1:
                    minorTick = "in";
                    break;

                case 2:
                    minorTick = "out";
                    break;

                case 3:
                    minorTick = "cross";
                    break;
            }
        }

        // sourceLinked is pre-incremented from 0, so the attribute is always 1. The format code is
        // XML-escaped because it can hold quotes or ampersands.
        writer.print("<c:numFmt formatCode=\"" + XmlEscaper.escape(formatCode) + "\" sourceLinked=\"" + ++sourceLinked
                + "\"/>");
        writer.print("<c:majorTickMark val=\"" + majorTick + "\"/>");
        writer.print("<c:minorTickMark val=\"" + minorTick + "\"/>");
        writer.print("<c:tickLblPos val=\"" + tickLabelPos + "\"/>");
    }

    private void writeAxPos(PrintWriter writer) {

        int pos = computeAxisPosition();
        if (pos == POS_NONE)
            return;

        String apos = toAxisPosition(pos);
        // toAxisPosition returns null only for codes outside the four positions; no element is
        // written then.
        if (apos != null) {
            writer.print("<c:axPos val=\"" + apos + "\"/>");
        }

    }

    private String toAxisPosition(int pos) {

        String strPos = null;
        switch (pos) {
            case POS_LEFT:
                strPos = "l";
                break;
            case POS_RIGHT:
                strPos = "r";
                break;
            case POS_TOP:
                strPos = "t";
                break;
            case POS_BOTTOM:
                strPos = "b";
                break;
        }
        return strPos;
    }

    /**
     * Returns POS_NONE, so no axPos is written, when any series in the group is scatter or bubble.
     * Horizontal bars swap the default sides: category left or right, value bottom or top. For
     * example, on a value axis of a horizontal bar chart whose category axis is mirrored but not
     * reversed, the result is POS_TOP.
     */
    private int computeAxisPosition() {

        int pos = AxisWriter.POS_NONE;

        boolean isBar = false;
        boolean isLine = false;
        boolean isScatter = false;
        boolean reversed = false, mirrored = false;

        {
            ArrayList<ChartSeries> series = getChartModel().getSeriesList();

            for (int i = 0, endi = series.size(); i < endi; i++) {
                ChartSeries aseries = series.get(i);
                // The cast to BarFormat runs only after isBar confirms a bar series.
                if (aseries.isBar() && ((BarFormat) aseries.getChartTypeRecord()).isHorizontal()) {
                    isBar = true;
                } else if (aseries.isScatter() || aseries.isBubble()) {
                    isScatter = true;
                } else if (aseries.isLine()) {
                    isLine = true;
                }
            }
        }

        if (isScatter) {
            return pos;
        }

        switch (this.axisKind) {
            case CATEGORY_AXIS:
                reversed = this.isReversed(VALUE_AXIS);
                mirrored = this.isMirrored(VALUE_AXIS);

                pos = isBar ? POS_LEFT : POS_BOTTOM;

                // The axis moves to the opposite side when exactly one of reversed and mirrored
                // holds. Reversed alone gives top; both give bottom (right and left for horizontal bars).
                if ((reversed && mirrored == false) || (reversed == false && mirrored)) {
                    pos = isBar ? POS_RIGHT : POS_TOP;
                }
                break;
            case VALUE_AXIS:
                reversed = this.isReversed(CATEGORY_AXIS);
                mirrored = this.isMirrored(CATEGORY_AXIS);

                pos = isBar ? POS_BOTTOM : POS_LEFT;

                if ((reversed && mirrored == false) || (reversed == false && mirrored)) {
                    pos = isBar ? POS_TOP : POS_RIGHT;
                }
                break;
            case SERIES_AXIS:
                // Series axes are always placed at the bottom, whatever the reverse and mirror
                // settings.
                pos = POS_BOTTOM;
                break;
        }
        return pos;
    }

    private void writeScaling(PrintWriter writer, Axis axis) {

        String orientation = "minMax";
        // isReversed returns false for the series kind, so series axes always get "minMax".
        if (axis != null && this.isReversed(this.axisKind))
            orientation = "maxMin";

        writer.print("<c:scaling>");
        writer.print("<c:orientation val=\"" + orientation + "\"/>");


        ValueRange range = axis.getValueRange();
        // Explicit bounds are written only when the axis has a value range and the bound is not
        // automatic; max comes before min as the scaling sequence requires.
        if (range != null && !range.isAutoMax()) {
            writer.print("<c:max val=\"" + range.getMax() + "\"/>");
        }

        if (range != null && !range.isAutoMin()) {
            writer.print("<c:min val=\"" + range.getMin() + "\"/>");
        }

        writer.print("</c:scaling>");

    }

    private void writeAxId(PrintWriter writer) {

        int id = getAxisId(CATEGORY_AXIS);
        writer.print("<c:axId val=\"" + id + "\"/>");

    }

    // Axis ids are stored in groups of three (category, value, series) per axis group index.
    private int getAxisId(int axisType) {

        // Kinds outside the three constants return 0. For example, at group index 2 a value axis
        // asking for CATEGORY_AXIS gets axisIds[7], its own id, and asking for VALUE_AXIS gets
        // axisIds[6], the category id it crosses.
        int axId = 0;

        if (this.axisKind == CATEGORY_AXIS) {
            axId = this.axisIds[axisType + getIndex() * 3];
        } else if (this.axisKind == VALUE_AXIS) {
            if (axisType == CATEGORY_AXIS) {
                axId = this.axisIds[1 + getIndex() * 3];
            } else {
                axId = this.axisIds[0 + getIndex() * 3];
            }
        } else if (this.axisKind == SERIES_AXIS) {
            if (axisType == CATEGORY_AXIS) {
                axId = this.axisIds[2 + getIndex() * 3];
            } else {
                axId = this.axisIds[1 + getIndex() * 3];
            }
        }

        return axId;
    }

    private void setCategoryAxis(Axis axis) {

        this.categoryAxis = axis;
    }

    private void setValueAxis(Axis axis) {

        this.valueAxis = axis;
    }

    private void setSeriesAxis(Axis axis) {

        this.seriesAxis = axis;
    }

    /**
     * For a category axis on types 11 and 5, the reverse flag comes from its value range; on other
     * types it comes from its category range. For a value axis it comes from the value range. Any
     * other kind returns false.
     */
    private boolean isReversed(int axesType) {

        boolean ret = false;
        AxisGroup chartModel = this.getChartModel();

        if (axesType == CATEGORY_AXIS)
        {


            if (ChartTypeChecker.isChartType((byte) 11, chartModel) || ChartTypeChecker.isChartType((byte) 5, chartModel)) {

                ValueRange range = this.categoryAxis.getValueRange();

                if (range != null && range.isReversed())
                    return true;
                else
                    ret = false;
            } else {
                CategoryRange catRecord = this.categoryAxis.getCategoryRange();

                if (catRecord != null && catRecord.isReversed())
                    return true;
                else
                    ret = false;
            }
        } else if (axesType == VALUE_AXIS)
        {
            ValueRange range = this.valueAxis.getValueRange();
            if (range != null && range.isReversed())
                return true;
            else
                ret = false;
        }

        return ret;
    }

    /**
     * Follows the same source rules as isReversed, but reads the cross-at-maximum flag in place of
     * the reverse flag.
     */
    private boolean isMirrored(int axesType) {

        boolean ret = false;

        AxisGroup chartModel = this.getChartModel();

        if (axesType == CATEGORY_AXIS)
        {


            if (ChartTypeChecker.isChartType((byte) 11, chartModel) || ChartTypeChecker.isChartType((byte) 5, chartModel)) {

                ValueRange range = this.categoryAxis.getValueRange();
                if (range != null && range.isCrossAtMax() == true)
                    return true;
                else
                    ret = false;
            } else {
                CategoryRange catRecord = this.categoryAxis.getCategoryRange();

                if (catRecord != null && catRecord.isCrossAtMax())
                    return true;
                else
                    ret = false;
            }
        } else if (axesType == VALUE_AXIS) {
            ValueRange range = this.valueAxis.getValueRange();
            if (range != null && range.isCrossAtMax() == true)
                return true;
            else
                ret = false;
        }

        return ret;
    }
}
