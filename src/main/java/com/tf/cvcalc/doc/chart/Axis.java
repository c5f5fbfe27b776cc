package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.CategoryRange;
import com.tf.cvcalc.doc.chart.rec.DateAxisInfo;
import com.tf.cvcalc.doc.chart.rec.NumberFormatRecord;
import com.tf.cvcalc.doc.chart.rec.TextFormat;
import com.tf.cvcalc.doc.chart.rec.Tick;
import com.tf.cvcalc.doc.chart.rec.ValueRange;

/** An axis: scale, line, gridlines, ticks, number format and label text format. */
public class Axis {
	private DateAxisInfo dateAxisInfo;
	private CategoryRange categoryRange;
	private ValueRange valueRange;
	private AxisLine axisLine;
	private TextFormat textFormat;
	private ChartLine majorGridlines = new ChartLine(null);
	private ChartLine minorGridlines = new ChartLine(null);
	private final Tick tick = new Tick();
	private NumberFormatRecord numberFormat;

	public DateAxisInfo getDateAxisInfo() { return dateAxisInfo; }
	public CategoryRange getCategoryRange() { return categoryRange; }
	public void setCategoryRange(CategoryRange range) { categoryRange = range; }
	public ValueRange getValueRange() { return valueRange; }
	public void setValueRange(ValueRange range) { valueRange = range; }
	public AxisLine getAxisLine() { return axisLine; }
	public TextFormat getTextFormat() { return textFormat; }
	public void setTextFormat(TextFormat format) { textFormat = format; }
	/** Never null; its line format is null when there are none. */
	public ChartLine getMajorGridlines() { return majorGridlines; }
	/** Never null; its line format is null when there are none. */
	public ChartLine getMinorGridlines() { return minorGridlines; }
	/** Never null. */
	public Tick getTick() { return tick; }
	/** The axis' own number format, or null to take the first series' format. */
	public NumberFormatRecord getNumberFormat() { return numberFormat; }
}
