package com.tf.cvcalc.doc.chart;

import java.util.ArrayList;

/** A chart: its axis groups, all its series, title, legend, data table, default text and chart-area frame. */
public class Chart {
	private final ArrayList<AxisGroup> axisGroups = new ArrayList<>();
	private final ArrayList<ChartSeries> seriesList = new ArrayList<>();
	private ChartText title;
	private Legend legend;
	private DataTable dataTable;
	private DefaultTextGroup defaultText;
	private FrameFormat frameFormat;
	private boolean plotVisibleOnly = true;

	/** The axis groups (primary first); add to this list to build a chart. */
	public ArrayList<AxisGroup> getAxisGroups() { return axisGroups; }

	/** All series of the chart; a series' position here is its idx. */
	public ArrayList<ChartSeries> getSeriesList() { return seriesList; }

	/** Appends a series to the chart and to the axis group that holds its chart group. */
	public void addSeries(ChartSeries series) {
		seriesList.add(series);
		for (AxisGroup g : axisGroups) {
			if (g.getChartGroups().contains(series.getGroup())) {
				g.getSeriesList().add(series);
			}
		}
	}

	public ChartText getTitle() { return title; }
	public void setTitle(ChartText title) { this.title = title; }
	public Legend getLegend() { return legend; }
	public void setLegend(Legend legend) { this.legend = legend; }
	public DataTable getDataTable() { return dataTable; }
	public DefaultTextGroup getDefaultText() { return defaultText; }
	/** The chart area's frame, or null. */
	public FrameFormat getFrameFormat() { return frameFormat; }
	public void setFrameFormat(FrameFormat frameFormat) { this.frameFormat = frameFormat; }
	public boolean isPlotVisibleOnly() { return plotVisibleOnly; }
}
