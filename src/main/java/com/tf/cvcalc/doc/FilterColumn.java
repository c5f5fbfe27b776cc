package com.tf.cvcalc.doc;

/** The criteria of one autofilter column: a value list, up to two custom criteria, or a top-10 filter. */
public class FilterColumn {
	private CustomCriteria criteria1, criteria2;
	private Top10Filter top10;
	private boolean valueFilter, and, mergedCriteria;

	public boolean hasCriteria() { return criteria1 != null || criteria2 != null || top10 != null; }
	/** True when the criteria of a merged header cell are kept on this column. */
	public boolean hasMergedCriteria() { return mergedCriteria; }
	/** True when criteria 1 is a value of a filters list rather than a custom comparison. */
	public boolean isValueFilter() { return valueFilter; }
	public boolean isAnd() { return and; }
	public CustomCriteria getCriteria1() { return criteria1; }
	public CustomCriteria getCriteria2() { return criteria2; }
	public Top10Filter getTop10() { return top10; }
}
