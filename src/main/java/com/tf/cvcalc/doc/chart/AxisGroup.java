package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.Chart3DFormat;

import java.util.ArrayList;

/** An axis group: its axes and titles, its chart groups, the series plotted on it, the plot-area frame and the 3-D view. */
public class AxisGroup {
	private final ArrayList<ChartGroup> chartGroups = new ArrayList<>();
	private final ArrayList<ChartSeries> seriesList = new ArrayList<>();
	private Axis categoryAxis;
	private Axis valueAxis;
	private Axis seriesAxis;
	private AxisTitle categoryAxisTitle;
	private AxisTitle valueAxisTitle;
	private Chart3DFormat chart3DFormat;
	private FrameFormat frameFormat;
	private final AxisSet axisSet = new AxisSet();

	/** The chart groups on this axis group; add to this list to build a chart. */
	public ArrayList<ChartGroup> getChartGroups() { return chartGroups; }
	/** The series plotted on this axis group (filled by Chart.addSeries). */
	public ArrayList<ChartSeries> getSeriesList() { return seriesList; }

	public Axis getCategoryAxis() { return categoryAxis; }
	public void setCategoryAxis(Axis axis) { categoryAxis = axis; }
	public Axis getValueAxis() { return valueAxis; }
	public void setValueAxis(Axis axis) { valueAxis = axis; }
	public Axis getSeriesAxis() { return seriesAxis; }
	public void setSeriesAxis(Axis axis) { seriesAxis = axis; }
	public AxisTitle getCategoryAxisTitle() { return categoryAxisTitle; }
	public AxisTitle getValueAxisTitle() { return valueAxisTitle; }
	/** The 3-D view, or null for a 2-D chart. */
	public Chart3DFormat getChart3DFormat() { return chart3DFormat; }
	public void setChart3DFormat(Chart3DFormat format) { chart3DFormat = format; }
	/** The plot area's frame, or null. */
	public FrameFormat getFrameFormat() { return frameFormat; }
	public void setFrameFormat(FrameFormat frameFormat) { this.frameFormat = frameFormat; }
	/** Never null. */
	public AxisSet getAxisSet() { return axisSet; }
}
