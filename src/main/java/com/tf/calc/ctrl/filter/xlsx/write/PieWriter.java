/*
 * Writes the body of a pie-family chart group: the ofPieType flag when the resolved kind calls for
 * it, varyColors, the series, then the first-slice angle and hole size, which are taken from the
 * group's PieFormat record when it has one.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.PieFormat;

import java.io.PrintWriter;

/** Writes the pieChart, pie3DChart, doughnutChart or ofPieChart body; pies have no axis ids. */
public class PieWriter extends ChartWriter {

	public PieWriter(SheetContext sheetContext, ImageShapeHandler shapeHandler, Chart chart, ChartGroup chartGroup,
			AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {
		super(sheetContext, shapeHandler, chart, chartGroup, axisGroup, sheet, writer);
	}

	@Override
	protected void writeBody(PrintWriter w) {
		byte kind = getResolvedKind();
		if (kind == 0x0f) {
			w.print("<c:ofPieType val=\"pie\"/>");
		}
		if (getChartGroup().getFormatRecord().isVaryColors()) {
			w.print("<c:varyColors val=\"1\"/>");
		}
		writeSeries(w);
		ChartTypeRecord r = getChartGroup().getChartTypeRecord();
		PieFormat pie = r instanceof PieFormat ? (PieFormat) r : null;
		// A type record that is not a PieFormat falls back to 0 for the angle and 50 for the hole
		// size. The angle is written for kind 8, and for kind 4 only when not 3D, since && binds
		// tighter than ||.
		if (kind == 8 || kind == 4 && !is3D()) {
			w.print("<c:firstSliceAng val=\"" + (pie == null ? 0 : pie.getFirstSliceAngle()) + "\"/>");
		}
		if (kind == 8) {
			w.print("<c:holeSize val=\"" + (pie == null ? 50 : pie.getHoleSize()) + "\"/>");
		}
	}
}
