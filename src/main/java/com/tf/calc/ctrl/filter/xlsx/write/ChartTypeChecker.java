package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartFormat;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.DataTable;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.MarkerFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.AreaChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BubbleChartType;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.FilledRadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.LineChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.PieFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.RadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.ScatterChart;
import com.tf.cvcalc.doc.chart.rec.charttype.SurfaceType;

import java.util.Locale;

/** Chart kind codes of chart groups, plus small value-to-text helpers of the writers. */
public final class ChartTypeChecker {
	/** Kind codes: bar (stacked +1), line (+1), pie, scatter, area (+1), doughnut, radar, surface, bubble, filled radar, of-pie. */
	private static final byte BAR = 0, LINE = 2, PIE = 4, SCATTER = 5, AREA = 6, DOUGHNUT = 8, RADAR = 9, SURFACE = 0x0a,
			BUBBLE = 0x0b, FILLED_RADAR = 0x0e, OF_PIE = 0x0f, UNDECIDED = 0x11, STOCK_HLC = 0x30, STOCK_OHLC = 0x31,
			STOCK_VHLC = 0x32, STOCK_VOHLC = 0x33;

	private ChartTypeChecker() {
	}

	/** The kind of a chart group from its type record; UNDECIDED for a line group with hi-low lines or up/down bars. */
	public static byte getChartKind(ChartGroup group, AxisGroup axisGroup) {
		ChartTypeRecord r = group.getChartTypeRecord();
		int stacked = r != null && r.isStacked() ? 1 : 0;
		if (r instanceof BarFormat) {
			return (byte) (BAR + stacked);
		} else if (r instanceof AreaChartFormat) {
			return (byte) (AREA + stacked);
		} else if (r instanceof LineChartFormat) {
			return group.hasHiLowLines() || group.getUpBar() != null ? UNDECIDED : (byte) (LINE + stacked);
		} else if (r instanceof PieFormat) {
			return group.getChartType() == OF_PIE ? OF_PIE : ((PieFormat) r).getHoleSize() > 0 ? DOUGHNUT : PIE;
		} else if (r instanceof ScatterChart) {
			return SCATTER;
		} else if (r instanceof RadarChart) {
			return RADAR;
		} else if (r instanceof FilledRadarChart) {
			return FILLED_RADAR;
		} else if (r instanceof SurfaceType) {
			return SURFACE;
		} else if (r instanceof BubbleChartType) {
			return BUBBLE;
		}
		return group.getChartType();
	}

	/** The kind of the series' chart group. */
	public static byte getChartKind(ChartSeries series, AxisGroup axisGroup) {
		return getChartKind(series.getGroup(), axisGroup);
	}

	/**
	 * Resolves UNDECIDED with the chart: three series (four with a volume group) make a high-low-close stock
	 * chart, four (five) with up/down bars an open-high-low-close one; other line groups stay lines.
	 */
	public static byte resolveChartType(Chart chart, AxisGroup axisGroup, ChartGroup group) {
		byte kind = getChartKind(group, axisGroup);
		if (kind != UNDECIDED) {
			return kind;
		}
		int count = 0;
		for (ChartSeries s : chart.getSeriesList()) {
			if (s.getGroupIndex() == group.getIndex()) {
				count++;
			}
		}
		boolean volume = chart.getSeriesList().size() > count;
		boolean bars = group.getUpBar() != null && group.getDownBar() != null;
		if (count == 3 && !bars) {
			return volume ? STOCK_VHLC : STOCK_HLC;
		} else if (count == 4 && bars) {
			return volume ? STOCK_VOHLC : STOCK_OHLC;
		}
		return (byte) (LINE + (group.getChartTypeRecord().isStacked() ? 1 : 0));
	}

	public static byte resolveChartType(Chart chart, AxisGroup axisGroup, ChartSeries series) {
		return resolveChartType(chart, axisGroup, series.getGroup());
	}

	/** True if a chart group of the axis group has this kind. */
	public static boolean isChartType(byte kind, AxisGroup axisGroup) {
		for (ChartGroup g : axisGroup.getChartGroups()) {
			if (getChartKind(g, axisGroup) == kind) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scatter: 26 markers only, 27 smooth with markers, 28 smooth, 29 lines with markers, 30 lines;
	 * radar: 39 lines, 40 with markers, 41 filled; from the group's default series format. Other kinds give 0.
	 */
	public static int getChartSubType(ChartGroup group) {
		ChartTypeRecord r = group.getChartTypeRecord();
		ChartFormat f = group.getFormat();
		LineFormat line = f == null ? null : f.getLineFormat();
		MarkerFormat marker = f == null ? null : f.getMarkerFormat();
		boolean noMarker = marker != null && !marker.isAutomatic() && marker.getType() == 0;
		if (r instanceof FilledRadarChart) {
			return 41;
		} else if (r instanceof RadarChart) {
			return noMarker ? 39 : 40;
		} else if (r instanceof ScatterChart) {
			if (line != null && !line.isAutomatic() && line.getPattern() == 5) {
				return 26;
			}
			boolean smooth = f != null && f.getSeriesFormatRecord() != null && f.getSeriesFormatRecord().isSmooth();
			return smooth ? (noMarker ? 28 : 27) : (noMarker ? 30 : 29);
		}
		return 0;
	}

	/** True unless the axis group holds only pie kinds or lacks a category or value axis. */
	public static boolean hasAxes(AxisGroup axisGroup) {
		if (axisGroup.getCategoryAxis() == null || axisGroup.getValueAxis() == null) {
			return false;
		}
		for (ChartGroup g : axisGroup.getChartGroups()) {
			byte kind = getChartKind(g, axisGroup);
			if (kind != PIE && kind != DOUGHNUT && kind != OF_PIE) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDataTableVisible(DataTable dataTable, AxisGroup axisGroup) {
		return dataTable != null && hasAxes(axisGroup);
	}

	public static boolean hasFormat(AreaFormat area, LineFormat line) {
		return area != null || line != null;
	}

	/** 0xRRGGBB as "RRGGBB". */
	public static String toColorHex(int rgb) {
		return String.format("%06X", rgb & 0xFFFFFF);
	}

	/** The default locale as "ll-CC", or "en-US". */
	public static String getLanguage() {
		Locale l = Locale.getDefault();
		return l.getLanguage().isEmpty() || l.getCountry().isEmpty() ? "en-US" : l.getLanguage() + "-" + l.getCountry();
	}

	/** Sheet visibility 1 hidden, 2 very hidden. */
	public static String getSheetState(int visibility) {
		return visibility == 2 ? "veryHidden" : visibility == 1 ? "hidden" : "visible";
	}

	/** Font underline code as the SpreadsheetML name. */
	public static String getUnderlineName(int underline) {
		switch (underline) {
			case 2:
				return "double";
			case 0x21:
				return "singleAccounting";
			case 0x22:
				return "doubleAccounting";
			default:
				return "single";
		}
	}

	/** A palette colour as "FFRRGGBB". */
	public static String toRgbString(Workbook book, int index) {
		return "FF" + toColorHex(book.getPalette().getColor(index));
	}

	/** Horizontal alignment code (1 left, 2 center, 3 right, 4 justify, 7 distributed) as a text-align name. */
	public static String toTextAlign(int alignment) {
		switch (alignment) {
			case 2:
				return "Center";
			case 3:
				return "Right";
			case 4:
				return "Justify";
			case 7:
				return "Distributed";
			default:
				return "Left";
		}
	}
}
