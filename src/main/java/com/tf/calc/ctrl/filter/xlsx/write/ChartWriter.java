package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartFormat;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.ChartDataSource;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.MarkerFormat;
import com.tf.cvcalc.doc.chart.rec.SeriesFormatRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** Base of the chart-group writers: the type element (barChart, lineChart…) and the series loop and hooks. */
public abstract class ChartWriter extends ChartElementWriter {
	private static final String[] SYMBOLS = {"none", "square", "diamond", "triangle", "x", "star", "dash", "dash", "circle", "plus"};
	private final ImageShapeHandler shapeHandler;
	private final ChartGroup chartGroup;
	private final Sheet sheet;
	private BarFormat barFormat;
	private List<Integer> seriesIndexes;

	protected ChartWriter(SheetContext sheetContext, ImageShapeHandler shapeHandler, Chart chart, ChartGroup chartGroup,
			AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {
		super(chart, axisGroup, writer);
		this.shapeHandler = shapeHandler;
		this.chartGroup = chartGroup;
		this.sheet = sheet;
	}

	@Override
	protected void writeContent(PrintWriter w) {
		String tag = getTypeTag(getResolvedKind());
		if (tag != null) {
			w.print("<c:" + tag + ">");
		}
		writeBody(w);
		if (tag != null) {
			w.print("</c:" + tag + ">");
		}
	}

	protected abstract void writeBody(PrintWriter w);

	/** The group's kind as PlotAreaWriter resolves it to choose the writer. */
	protected byte getResolvedKind() {
		return ChartTypeChecker.resolveChartType(getChart(), getChartModel(), chartGroup);
	}

	private String getTypeTag(byte kind) {
		switch (kind) {
			case 0: case 1:
				return is3D() ? "bar3DChart" : "barChart";
			case 2: case 3:
				return is3D() ? "line3DChart" : "lineChart";
			case 4:
				return is3D() ? "pie3DChart" : "pieChart";
			case 5:
				return "scatterChart";
			case 6: case 7:
				return is3D() ? "area3DChart" : "areaChart";
			case 8:
				return "doughnutChart";
			case 9: case 0x0e:
				return "radarChart";
			case 0x0a:
				return is3D() ? "surface3DChart" : "surfaceChart";
			case 0x0b:
				return "bubbleChart";
			case 0x0f:
				return "ofPieChart";
			case 0x30: case 0x31: case 0x32: case 0x33:
				return "stockChart";
			default:
				return null;
		}
	}

	protected ChartGroup getChartGroup() {
		return chartGroup;
	}

	protected Sheet getSheet() {
		return sheet;
	}

	protected ImageShapeHandler getShapeHandler() {
		return shapeHandler;
	}

	/** The chart group's own index, which its series name (not the axis-group index). */
	protected int getChartGroupIndex() {
		return chartGroup.getIndex();
	}

	protected boolean is3D() {
		return getChartModel().getChart3DFormat() != null;
	}

	protected void setChartType(BarFormat barFormat) {
		this.barFormat = barFormat;
	}

	/** True for horizontal bars of the record given to setChartType. */
	protected boolean isHorizontal() {
		return barFormat != null && barFormat.isHorizontal();
	}

	/** Collects the positions (c:idx) of this group's series in the chart's series list. */
	protected void prepareSeries() {
		seriesIndexes = new ArrayList<>();
		ArrayList<ChartSeries> all = getChart().getSeriesList();
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getGroupIndex() == getChartGroupIndex()) {
				seriesIndexes.add(i);
			}
		}
	}

	protected void writeSeries() {
		writeSeries(getWriter());
	}

	/** Writes one c:ser per series of this group. */
	protected void writeSeries(PrintWriter w) {
		prepareSeries();
		for (int i : seriesIndexes) {
			ChartSeries s = getChart().getSeriesList().get(i);
			int order = s.getOrder();
			w.print("<c:ser><c:idx val=\"" + i + "\"/><c:order val=\"" + order + "\"/>");
			writeSeriesText(s, i);
			writeSeriesFormat(s, order);
			writeMarker(w, s, i);
			writeDataPoints(w, s, i);
			writeDataLabels(s, order);
			writeTrendlines(s, i);
			writeErrorBars(s, i);
			writeCategories(s, i);
			writeValues(s, i);
			writeSeriesOptions(s, i);
			w.print("</c:ser>");
		}
	}

	protected void writeSeriesText(ChartSeries s, int index) {
		if (s.getName() != null) {
			getWriter().print("<c:tx><c:v>" + XmlEscaper.escape(s.getName()) + "</c:v></c:tx>");
		}
	}

	/** c:spPr of the series; a missing or automatic fill or line takes the default of its order. */
	protected void writeSeriesFormat(ChartSeries s, int order) {
		ChartFormat f = s.getFormat();
		AreaFormat area = f.getAreaFormat();
		LineFormat line = f.getLineFormat();
		byte kind = getResolvedKind();
		boolean vary = chartGroup.getFormatRecord().isVaryColors();
		int count = s.getSeriesRecord().getCategoryCount();
		int varyIndex = count != 0 ? order % count : 0;
		if (kind >= 0x30 && kind <= 0x33) {
			writeSeriesText(s, order); // StockChartWriter calls no writeSeriesText; c:tx precedes c:spPr
			if (line == null || line.isAutomatic()) {
				line = new LineFormat(0, (short) 5, (short) 0);
			}
		} else if (kind == 2 || kind == 3) {
			if (line == null || line.isAutomatic()) {
				line = DefaultFormats.getSeriesLineFormat(order, varyIndex, false);
			}
		} else {
			boolean pie = kind == 4 || kind == 8 || kind == 0x0f;
			if (area == null || area.isAutomatic()) {
				area = pie && vary ? null : DefaultFormats.getSeriesFill(order, varyIndex, vary);
			}
			if (line == null || line.isAutomatic()) {
				line = DefaultFormats.get3DLineFormat();
			}
		}
		FormatWriter sw = new FormatWriter(shapeHandler, area, line, getChart(), getChartModel(), sheet, getWriter());
		sw.setHorizontalBar(f.isHorizontalBar());
		sw.write();
	}

	/** c:marker for scatter, radar and stock series: an explicit marker, or none where the style has none. */
	protected void writeMarker(PrintWriter w, ChartSeries s, int index) {
		byte kind = getResolvedKind();
		boolean stock = kind >= 0x30 && kind <= 0x33;
		if (kind != 5 && kind != 9 && kind != 0x0e && !stock) {
			return;
		}
		MarkerFormat m = s.getFormat().getMarkerFormat();
		if (m != null && !m.isAutomatic()) {
			int type = m.getType();
			w.print("<c:marker><c:symbol val=\"" + (type >= 0 && type < SYMBOLS.length ? SYMBOLS[type] : "none") + "\"/>");
			w.print(type == 0 ? "" : "<c:size val=\"" + Math.max(2, Math.min(72, m.getSize())) + "\"/>");
			w.print("</c:marker>");
		} else {
			int sub = ChartTypeChecker.getChartSubType(chartGroup);
			if (stock || sub == 28 || sub == 30 || sub == 39) {
				w.print("<c:marker><c:symbol val=\"none\"/></c:marker>");
			}
		}
	}

	/** Single data points carry no own format in the model, so there is no c:dPt. */
	protected void writeDataPoints(PrintWriter w, ChartSeries s, int index) {
	}

	/** c:dLbls from the series' data label (surface series have none). */
	protected void writeDataLabels(ChartSeries s, int order) {
		DataLabel d = s.getFormat().getDataLabel();
		if (d == null || getResolvedKind() == 0x0a) {
			return;
		}
		getWriter().print("<c:dLbls><c:showLegendKey val=\"" + flag(d.isShowLegendKey()) + "\"/><c:showVal val=\""
				+ flag(d.isShowValue()) + "\"/><c:showCatName val=\"" + flag(d.isShowCategoryName())
				+ "\"/><c:showSerName val=\"" + flag(d.isShowSeriesName()) + "\"/><c:showPercent val=\""
				+ flag(d.isShowPercent()) + "\"/><c:showBubbleSize val=\"0\"/></c:dLbls>");
	}

	private static int flag(boolean on) {
		return on ? 1 : 0;
	}

	/** The model has no trendlines. */
	protected void writeTrendlines(ChartSeries s, int index) {
	}

	/** The model has no error bars. */
	protected void writeErrorBars(ChartSeries s, int index) {
	}

	/** c:cat, or c:xVal for bubbles; scatter writes its x values itself; stock series add their c:val. */
	protected void writeCategories(ChartSeries s, int index) {
		byte kind = getResolvedKind();
		ChartDataSource src = s.getXValues();
		if (kind != 5 && src != null && src.getReference() != null) {
			String tag = kind == 0x0b ? "xVal" : "cat";
			getWriter().print("<c:" + tag + ">");
			writeDataReference(s, src, index);
			getWriter().print("</c:" + tag + ">");
		}
		if (kind >= 0x30 && kind <= 0x33) {
			writeValues(s, index); // StockChartWriter calls no writeValues
		}
	}

	protected void writeValues(ChartSeries s, int index) {
		ChartDataSource src = s.getYValues();
		if (src == null || src.getReference() == null) {
			return;
		}
		getWriter().print("<c:val>");
		writeDataReference(s, src, index);
		getWriter().print("</c:val>");
	}

	/** c:strRef for text categories, else c:numRef, with the escaped reference. */
	protected void writeDataReference(ChartSeries s, ChartDataSource src, int index) {
		byte kind = getResolvedKind();
		String ref = src == s.getXValues() && kind != 5 && kind != 0x0b ? "strRef" : "numRef";
		getWriter().print("<c:" + ref + "><c:f>" + XmlEscaper.escape(src.getReference()) + "</c:f></c:" + ref + ">");
	}

	/** Trailing c:ser children: c:smooth of line and stock series. */
	protected void writeSeriesOptions(ChartSeries s, int index) {
		byte kind = getResolvedKind();
		if (kind == 2 || kind == 3 || kind >= 0x30 && kind <= 0x33) {
			SeriesFormatRecord r = s.getFormat().getSeriesFormatRecord();
			getWriter().print("<c:smooth val=\"" + flag(r != null && r.isSmooth()) + "\"/>");
		}
	}

	/** Surface band formats: none of their own, so an empty c:bandFmts. */
	protected void writeBandFormats() {
		getWriter().print("<c:bandFmts/>");
	}
}
