package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;

import java.io.PrintWriter;

/** Base of the chart element writers: writes one c:TAG element around writeContent. */
public abstract class ChartElementWriter {
	private final Chart chart;
	private final AxisGroup chartModel;
	private final PrintWriter writer;
	private String tagName;
	private int index;

	protected ChartElementWriter(Chart chart, AxisGroup chartModel, PrintWriter writer) {
		this.chart = chart;
		this.chartModel = chartModel;
		this.writer = writer;
	}

	/** Sets the local name of the c: element; null writes the content only. */
	protected void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void write() {
		writeElement();
	}

	protected boolean writeElement() {
		if (tagName != null) {
			writer.print("<c:" + tagName + ">");
		}
		writeContent(writer);
		if (tagName != null) {
			writer.print("</c:" + tagName + ">");
		}
		return true;
	}

	protected abstract void writeContent(PrintWriter writer);

	protected PrintWriter getWriter() {
		return writer;
	}

	protected Chart getChart() {
		return chart;
	}

	protected AxisGroup getChartModel() {
		return chartModel;
	}

	/** Sets the axis-group index (three axis-id slots per group). */
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
