/*
 * Holds one top or bottom filter: a direction flag, a percent-or-count flag and the number; only
 * the number can change later.
 */
package com.tf.cvcalc.doc;

/** A top/bottom N (items or percent) autofilter. */
public class Top10Filter {
	private boolean top, percent;
	private int value;

	public Top10Filter(boolean top, boolean percent, int value) {
		this.top = top;
		this.percent = percent;
		this.value = value;
	}

	public boolean isTop() { return top; }
	public boolean isPercent() { return percent; }
	public int getValue() { return value; }
	public void setValue(int v) { value = v; }
}
