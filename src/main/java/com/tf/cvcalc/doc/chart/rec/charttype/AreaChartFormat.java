package com.tf.cvcalc.doc.chart.rec.charttype;

/** Area chart; a LineChartFormat too, since area groups are written by the line-format code path. */
public class AreaChartFormat extends LineChartFormat {
}
