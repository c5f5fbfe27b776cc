package com.tf.calc.ctrl.filter.xlsx.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tf.cvcalc.doc.chart.Axis;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartFormat;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartLine;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.UpDownBar;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.MarkerFormat;
import com.tf.cvcalc.doc.chart.rec.SeriesFormatRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.AreaChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.LineChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.PieFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.RadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.ScatterChart;

/** The kind codes that choose the chart writer and element, and the rules around them. */
class ChartTypeCheckerTest {
	static <T extends ChartTypeRecord> T stacked(T r) {
		r.setStacked(true);
		return r;
	}

	static byte kind(ChartGroup g) {
		return ChartTypeChecker.getChartKind(g, new AxisGroup());
	}

	@Test
	void kindFollowsTheTypeRecord() {
		PieFormat hole = new PieFormat();
		hole.setHoleSize(50);
		ChartGroup ofPie = new ChartGroup(0, hole);
		ofPie.setChartType((byte) 0x0f);
		ChartGroup unknown = new ChartGroup(0, null);
		unknown.setChartType((byte) 0x0c);
		ChartGroup upBar = new ChartGroup(0, new LineChartFormat());
		upBar.setUpBar(new UpDownBar(null, null));
		assertEquals(0, kind(new ChartGroup(0, new BarFormat())));
		assertEquals(1, kind(new ChartGroup(0, stacked(new BarFormat()))));
		assertEquals(3, kind(new ChartGroup(0, stacked(new LineChartFormat()))));
		assertEquals(7, kind(new ChartGroup(0, stacked(new AreaChartFormat()))), "area before its line base class");
		assertEquals(4, kind(new ChartGroup(0, new PieFormat())));
		assertEquals(8, kind(new ChartGroup(0, hole)));
		assertEquals(0x0f, kind(ofPie), "the stored of-pie type wins over the hole");
		assertEquals(0x0c, kind(unknown), "no record: the stored type");
		assertEquals(0x11, kind(upBar), "a line with up/down bars waits for the chart");
	}

	/** A chart whose line group (hi-low lines, with both up/down bars if bars) has count series, plus extra bar series. */
	static byte stock(int count, boolean bars, int extra, boolean stacked) {
		Chart chart = new Chart();
		ChartGroup line = new ChartGroup(1, stacked ? stacked(new LineChartFormat()) : new LineChartFormat());
		line.setHiLowLines(new ChartLine(new LineFormat()));
		if (bars) {
			line.setUpBar(new UpDownBar(null, null));
			line.setDownBar(new UpDownBar(null, null));
		}
		ChartGroup volume = new ChartGroup(0, new BarFormat());
		for (int i = 0; i < count + extra; i++) {
			chart.getSeriesList().add(new ChartSeries(i < extra ? volume : line, i));
		}
		return ChartTypeChecker.resolveChartType(chart, new AxisGroup(), line);
	}

	@Test
	void lineGroupWithHiLowLinesResolvesToStockBySeriesCount() {
		assertEquals(0x30, stock(3, false, 0, false));
		assertEquals(0x31, stock(4, true, 0, false));
		assertEquals(0x32, stock(3, false, 1, false), "other series are the volume");
		assertEquals(0x33, stock(4, true, 1, false));
		assertEquals(2, stock(4, false, 0, false), "four series need up/down bars");
		assertEquals(3, stock(2, true, 0, true), "else a (stacked) line");
	}

	static AxisGroup axes(boolean category, boolean value, ChartTypeRecord... types) {
		AxisGroup g = new AxisGroup();
		g.setCategoryAxis(category ? new Axis() : null);
		g.setValueAxis(value ? new Axis() : null);
		for (ChartTypeRecord r : types) {
			g.getChartGroups().add(new ChartGroup(g.getChartGroups().size(), r));
		}
		return g;
	}

	@Test
	void axesOnlyForNonPieGroupsWithBothAxes() {
		assertTrue(ChartTypeChecker.hasAxes(axes(true, true, new PieFormat(), new BarFormat())));
		assertFalse(ChartTypeChecker.hasAxes(axes(true, true, new PieFormat())));
		assertFalse(ChartTypeChecker.hasAxes(axes(true, false, new BarFormat())));
	}

	/** The sub type of a group of the type whose default format has this line, marker and smoothing. */
	static int subType(ChartTypeRecord r, LineFormat line, MarkerFormat marker, boolean smooth) {
		ChartGroup g = new ChartGroup(0, r);
		ChartFormat f = new ChartFormat();
		f.setLineFormat(line);
		f.setMarkerFormat(marker);
		f.setSeriesFormatRecord(new SeriesFormatRecord(smooth, false));
		g.setFormat(f);
		return ChartTypeChecker.getChartSubType(g);
	}

	@Test
	void scatterAndRadarStylesFollowLineMarkerAndSmoothing() {
		MarkerFormat none = new MarkerFormat(0);
		LineFormat noLine = new LineFormat(0, (short) 5, (short) 0);
		MarkerFormat auto = new MarkerFormat(0);
		auto.setAutomatic(true);
		assertEquals(26, subType(new ScatterChart(), noLine, null, true));
		assertEquals(27, subType(new ScatterChart(), null, null, true));
		assertEquals(28, subType(new ScatterChart(), null, none, true));
		assertEquals(29, subType(new ScatterChart(), null, auto, false), "an automatic marker is a marker");
		assertEquals(30, subType(new ScatterChart(), null, none, false));
		assertEquals(39, subType(new RadarChart(), null, none, false));
		assertEquals(40, subType(new RadarChart(), null, null, false));
		assertEquals(0, subType(new BarFormat(), null, none, false));
	}
}
