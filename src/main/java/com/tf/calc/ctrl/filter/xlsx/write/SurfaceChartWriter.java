/*
 * Writes the body of a surface chart group. A wireframe flag comes first, and only when the
 * surface is not filled. The inherited series and band formats follow, then three axis ids from a
 * shared array with three slots per group index.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.rec.charttype.SurfaceType;

import java.io.PrintWriter;

public class SurfaceChartWriter extends ChartWriter {
    private int[] axisIds;

    public SurfaceChartWriter (SheetContext sheetContext, ImageShapeHandler imageShapeHandler, int[] axisIds,
            Chart chart, ChartGroup chartGroup, AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {
        super(sheetContext, imageShapeHandler, chart, chartGroup, axisGroup, sheet, writer);

        this.axisIds = axisIds;
    }

    @Override
    protected void writeBody (PrintWriter writer){
        this.writeWireframe(writer);
        this.writeSeries();
        this.writeBandFormats();
        this.writeAxisIds(writer);
    }

    private void writeWireframe (PrintWriter writer){
        // The group's chart type record must be a SurfaceType for this cast.
        if (!((SurfaceType)getChartGroup().getChartTypeRecord()).isFillSurface()){
            writer.print("<c:wireframe val=\"1\"/>");
        }
    }

    private void writeAxisIds (PrintWriter writer){
        int index = getIndex();

        int from = index * 3;
        // All three slots are written; index 1 gives the ids at positions 3, 4 and 5.
        int to = from + 3;

        for (int id = from; id < to; id++){
            writer.print("<c:axId val=\"" + axisIds[id] + "\"/>");
        }

    }

}
