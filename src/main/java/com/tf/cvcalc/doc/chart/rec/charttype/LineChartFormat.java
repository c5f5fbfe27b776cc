package com.tf.cvcalc.doc.chart.rec.charttype;

/** Line chart (also the base of stock charts, whose group has hi-low lines or up/down bars). */
public class LineChartFormat extends ChartTypeRecord {
}
