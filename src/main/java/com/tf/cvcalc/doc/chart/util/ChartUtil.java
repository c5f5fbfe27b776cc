package com.tf.cvcalc.doc.chart.util;

import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;

/** Chart helpers. */
public final class ChartUtil {
	private ChartUtil() {
	}

	/** True when crossBetween is left out of every axis: some axis group has a series axis, where the element is not allowed. */
	public static boolean isCrossBetweenOmitted(Chart chart) {
		for (AxisGroup g : chart.getAxisGroups()) {
			if (g.getSeriesAxis() != null) {
				return true;
			}
		}
		return false;
	}
}
