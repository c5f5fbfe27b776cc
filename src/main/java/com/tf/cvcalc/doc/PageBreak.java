package com.tf.cvcalc.doc;

/** One page break: the row (or column) it precedes and the span it covers. */
public class PageBreak {
	private int id, min, max;

	public PageBreak(int id, int min, int max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public int getMin() { return min; }
	public void setMin(int v) { min = v; }
	public int getMax() { return max; }
	public void setMax(int v) { max = v; }
}
