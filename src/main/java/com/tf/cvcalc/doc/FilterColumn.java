package com.tf.cvcalc.doc;

/** The criteria of one autofilter column: a value list, up to two custom criteria, or a top-10 filter. */
public class FilterColumn {
	private CustomCriteria criteria1, criteria2;
	private Top10Filter top10;
	private boolean valueFilter, and, mergedCriteria;

	public boolean hasCriteria() { return criteria1 != null || criteria2 != null || top10 != null; }
	/** True when the criteria of a merged header cell are kept on this column. */
	public boolean hasMergedCriteria() { return mergedCriteria; }
	public void setMergedCriteria(boolean v) { mergedCriteria = v; }
	/** True when criteria 1 is a value of a filters list rather than a custom comparison. */
	public boolean isValueFilter() { return valueFilter; }
	public void setValueFilter(boolean v) { valueFilter = v; }
	public boolean isAnd() { return and; }
	public void setAnd(boolean v) { and = v; }
	public CustomCriteria getCriteria1() { return criteria1; }
	public void setCriteria1(CustomCriteria v) { criteria1 = v; }
	public CustomCriteria getCriteria2() { return criteria2; }
	public void setCriteria2(CustomCriteria v) { criteria2 = v; }
	public Top10Filter getTop10() { return top10; }
	public void setTop10(Top10Filter v) { top10 = v; }
}
