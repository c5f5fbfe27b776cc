package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.ChartFormatRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;

/** One chart-type group (a bar, line, pie… element): its type record, options, default series format, lines and bars. */
public class ChartGroup {
	private final int index;
	private final ChartTypeRecord chartTypeRecord;
	private byte chartType = 0x63;
	private final ChartFormatRecord formatRecord = new ChartFormatRecord();
	private ChartFormat format;
	private ChartLine dropLines;
	private ChartLine seriesLines;
	private ChartLine hiLowLines;
	private UpDownBar upBar;
	private UpDownBar downBar;

	/** index is unique in the chart; series name their group by it. */
	public ChartGroup(int index, ChartTypeRecord chartTypeRecord) {
		this.index = index;
		this.chartTypeRecord = chartTypeRecord;
	}

	public int getIndex() { return index; }
	public ChartTypeRecord getChartTypeRecord() { return chartTypeRecord; }
	/** The stored chart kind code, used when the type record alone leaves it open; 0x63 (none) unless set. */
	public byte getChartType() { return chartType; }
	public void setChartType(byte chartType) { this.chartType = chartType; }
	/** Never null. */
	public ChartFormatRecord getFormatRecord() { return formatRecord; }
	/** The default format of the group's series, or null. */
	public ChartFormat getFormat() { return format; }
	public void setFormat(ChartFormat format) { this.format = format; }
	public ChartLine getDropLines() { return dropLines; }
	public ChartLine getSeriesLines() { return seriesLines; }
	public ChartLine getHiLowLines() { return hiLowLines; }
	public void setHiLowLines(ChartLine lines) { hiLowLines = lines; }
	public boolean hasHiLowLines() { return hiLowLines != null; }
	public UpDownBar getUpBar() { return upBar; }
	public void setUpBar(UpDownBar bar) { upBar = bar; }
	public UpDownBar getDownBar() { return downBar; }
	public void setDownBar(UpDownBar bar) { downBar = bar; }
}
