package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.DataTableOptions;

/** The data table under the plot area: options and its format group (whose text properties are never null). */
public class DataTable {
	private final DataTableOptions options = new DataTableOptions();
	private final FormatGroup formatGroup = new FormatGroup();

	public DataTable() {
		formatGroup.setTextProperties(new ChartText(null));
	}

	public DataTableOptions getOptions() { return options; }
	public FormatGroup getFormatGroup() { return formatGroup; }
}
