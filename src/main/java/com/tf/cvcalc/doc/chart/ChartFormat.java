package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.MarkerFormat;
import com.tf.cvcalc.doc.chart.rec.SeriesFormatRecord;

/** The format of a series (or a group's default series format): fill, line, marker, data label and series flags; each may be null. */
public class ChartFormat {
	private AreaFormat areaFormat;
	private LineFormat lineFormat;
	private MarkerFormat markerFormat;
	private DataLabel dataLabel;
	private SeriesFormatRecord seriesFormatRecord;
	private boolean horizontalBar;

	public AreaFormat getAreaFormat() { return areaFormat; }
	public LineFormat getLineFormat() { return lineFormat; }
	public void setLineFormat(LineFormat format) { lineFormat = format; }
	public MarkerFormat getMarkerFormat() { return markerFormat; }
	public void setMarkerFormat(MarkerFormat format) { markerFormat = format; }
	public DataLabel getDataLabel() { return dataLabel; }
	public void setDataLabel(DataLabel label) { dataLabel = label; }
	public SeriesFormatRecord getSeriesFormatRecord() { return seriesFormatRecord; }
	public void setSeriesFormatRecord(SeriesFormatRecord record) { seriesFormatRecord = record; }
	/** True for a series drawn as horizontal bars. */
	public boolean isHorizontalBar() { return horizontalBar; }
	public void setHorizontalBar(boolean on) { horizontalBar = on; }
}
