package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.ChartDataSource;
import com.tf.cvcalc.doc.chart.rec.NumberFormatRecord;
import com.tf.cvcalc.doc.chart.rec.SeriesRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.AreaChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BubbleChartType;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.LineChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.ScatterChart;

/** A series of a chart group: name, data references (categories or x, values or y, bubble sizes), format and order. */
public class ChartSeries {
	private final ChartGroup group;
	private final int order;
	private String name;
	private ChartDataSource xValues = new ChartDataSource(null);
	private ChartDataSource yValues = new ChartDataSource(null);
	private ChartDataSource bubbleSizes = new ChartDataSource(null);
	private ChartFormat format = new ChartFormat();
	private SeriesRecord seriesRecord = new SeriesRecord();
	private NumberFormatRecord categoryFormat = new NumberFormatRecord(0);
	private NumberFormatRecord valueFormat = new NumberFormatRecord(0);

	public ChartSeries(ChartGroup group, int order) {
		this.group = group;
		this.order = order;
	}

	public ChartGroup getGroup() { return group; }
	public int getGroupIndex() { return group.getIndex(); }
	public int getOrder() { return order; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	/** Categories (x values of a scatter or bubble series); never null, its reference may be. */
	public ChartDataSource getXValues() { return xValues; }
	public void setXValues(ChartDataSource source) { xValues = source; }
	/** Values (y values); never null, its reference may be. */
	public ChartDataSource getYValues() { return yValues; }
	public void setYValues(ChartDataSource source) { yValues = source; }
	/** Bubble sizes; never null, its reference may be. */
	public ChartDataSource getBubbleSizes() { return bubbleSizes; }
	public void setBubbleSizes(ChartDataSource source) { bubbleSizes = source; }
	/** Never null. */
	public ChartFormat getFormat() { return format; }
	public void setFormat(ChartFormat format) { this.format = format; }
	/** Never null. */
	public SeriesRecord getSeriesRecord() { return seriesRecord; }
	public NumberFormatRecord getCategoryFormat() { return categoryFormat; }
	public NumberFormatRecord getValueFormat() { return valueFormat; }

	/** The type record of this series' chart group. */
	public ChartTypeRecord getChartTypeRecord() { return group.getChartTypeRecord(); }
	public boolean isBar() { return getChartTypeRecord() instanceof BarFormat; }
	public boolean isScatter() { return getChartTypeRecord() instanceof ScatterChart; }
	public boolean isBubble() { return getChartTypeRecord() instanceof BubbleChartType; }
	public boolean isLine() { return getChartTypeRecord() instanceof LineChartFormat && !(getChartTypeRecord() instanceof AreaChartFormat); }
}
