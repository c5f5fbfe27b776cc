/*
 * Writes the body of a stock chart group as chart XML. The output is the group's series, then
 * optional high-low lines, optional up and down bars, and finally the axis ids. Text goes to the
 * PrintWriter passed to writeBody, while the chart, group, sheet and chart model come from the
 * ChartWriter base. Axis ids are read from a shared array that holds three slots per chart group,
 * and getIndex selects the slots for this group.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.UpDownBar;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

import java.io.PrintWriter;
import java.util.ArrayList;

public class StockChartWriter extends ChartWriter {
    /**
     * Shared axis id array, three entries per group index.
     */
    private int[] axisIds;

    public StockChartWriter (SheetContext sheetContext, ImageShapeHandler imageShapeHandler, int[] axisIds,
            Chart chart, ChartGroup chartGroup, AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {
        super(sheetContext, imageShapeHandler, chart, chartGroup, axisGroup, sheet, writer);

        this.axisIds = axisIds;
    }

    @Override
    protected void writeBody (PrintWriter writer){
        // The order of these calls fixes the order of the child elements in the output.
        writeSeries(writer);
        writeHiLowLines(writer);
        writeUpDownBars(writer);
        writeAxisIds(writer);
    }

    protected void writeSeries (PrintWriter writer){
        ArrayList seriesCollection = getChart().getSeriesList();

        // Only series whose group index equals this chart group's index are written.
        int seriesType = getChartGroupIndex();

        for (int serIndex = 0; serIndex < seriesCollection.size(); serIndex++){
            ChartSeries cseries = (ChartSeries)seriesCollection.get(serIndex);

            if (cseries.getGroupIndex() == seriesType){
                int serialIndex = cseries.getOrder();

                writer.print("<c:ser>");
                // idx is the position in the whole series list, while order is the series' own
                // order. If the list holds four series and only the third belongs here, idx is 2
                // and order is whatever getOrder returns.
                writer.print("<c:idx val=\"" + serIndex + "\"/>");
                writer.print("<c:order val=\"" + serialIndex + "\"/>");

                // These helpers take no writer argument; they are inherited from ChartWriter.
                writeSeriesFormat(cseries, serialIndex);
                writeCategories(cseries, serIndex);
                writeMarker(writer, cseries, serIndex);
                writeDataPoints(writer, cseries, serIndex);
                writeDataLabels(cseries, serIndex);
                writeTrendlines(cseries, serIndex);
                writeErrorBars(cseries, serIndex);
                writeSeriesOptions(cseries, serIndex);

                writer.print("</c:ser>");
            }
        }
    }

    private void writeHiLowLines (PrintWriter writer){
        if (getChartGroup().hasHiLowLines()){
            writer.print("<c:hiLowLines/>");
        }
    }

    private void writeUpDownBars (PrintWriter writer){
        Chart chart = getChart();

        UpDownBar upBars = getChartGroup().getUpBar();
        UpDownBar downBars = getChartGroup().getDownBar();

        // Bars are written only when both up and down bars exist; otherwise no upDownBars element
        // appears.
        if (upBars == null || downBars == null) return;

        writer.print("<c:upDownBars>");

        //Up bars
        upBarsLabel:
            {
            if (upBars == null) break upBarsLabel;

            AreaFormat upBarFormat = upBars.getAreaFormat();
            LineFormat upBarBorder = upBars.getLineFormat();

            writer.print("<c:upBars>");
            // Without a fill or border format the element is written empty, as an open and close
            // tag with nothing between.
            if (ChartTypeChecker.hasFormat(upBarFormat, upBarBorder)){
                FormatWriter upBarFormatWriter = new FormatWriter(null, upBarFormat, upBarBorder, chart,
                                                                  getChartModel(), getSheet(), writer);

                upBarFormatWriter.write();
            }

            writer.print("</c:upBars>");
            }

            //Down Bars
            downBarLabel:
                {
                if (downBars == null) break downBarLabel;

                AreaFormat downBarFormat = downBars.getAreaFormat();
                LineFormat downBarBorder = downBars.getLineFormat();

                writer.print("<c:downBars>");
                if (ChartTypeChecker.hasFormat(downBarFormat, downBarBorder)){
                    FormatWriter downBarFormatWriter = new FormatWriter(null, downBarFormat, downBarBorder, chart,
                                                                        getChartModel(), getSheet(), writer);

                    downBarFormatWriter.write();
                }

                writer.print("</c:downBars>");
                }

            writer.print("</c:upDownBars>");
    }

    private void writeAxisIds (PrintWriter writer){
        // Two of the group's three axis slots are written; index 1 gives the ids at positions 3
        // and 4.
        int index = getIndex();

        int from = index * 3;
        int to = from + 2;

        for (int id = from; id < to; id++){
            writer.print("<c:axId val=\"" + axisIds[id] + "\"/>");
        }
    }

}
