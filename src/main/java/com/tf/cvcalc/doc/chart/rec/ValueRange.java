/*
 * Holds a value axis's scale; each of max, min, major unit and minor unit has an auto flag that
 * starts true.
 */
package com.tf.cvcalc.doc.chart.rec;

/** Scale of a value axis; each bound or unit is automatic until set. */
public class ValueRange {
	/**
	 * Each value is 0 until set.
	 */
	private double max, min, majorUnit, minorUnit;
	private boolean autoMax = true, autoMin = true, autoMajorUnit = true, autoMinorUnit = true;
	private boolean reversed;
	private boolean crossAtMax;

	public double getMax() { return max; }
	/**
	 * Setting a bound also clears its auto flag, so setMax(10) gives getMax() 10 and isAutoMax()
	 * false; the units have no setters and stay automatic.
	 */
	public void setMax(double max) { this.max = max; autoMax = false; }
	public boolean isAutoMax() { return autoMax; }
	public double getMin() { return min; }
	public void setMin(double min) { this.min = min; autoMin = false; }
	public boolean isAutoMin() { return autoMin; }
	public double getMajorUnit() { return majorUnit; }
	public boolean isAutoMajorUnit() { return autoMajorUnit; }
	public double getMinorUnit() { return minorUnit; }
	public boolean isAutoMinorUnit() { return autoMinorUnit; }
	public boolean isReversed() { return reversed; }
	public void setReversed(boolean reversed) { this.reversed = reversed; }
	public boolean isCrossAtMax() { return crossAtMax; }
	public void setCrossAtMax(boolean crossAtMax) { this.crossAtMax = crossAtMax; }
}
