package com.tf.cvcalc.doc.chart.rec.charttype;

/** Scatter (XY) chart; its style follows the series' lines, markers and smoothing. */
public class ScatterChart extends ChartTypeRecord {
}
