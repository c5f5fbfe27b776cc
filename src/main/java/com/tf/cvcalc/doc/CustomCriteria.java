package com.tf.cvcalc.doc;

/** A comparison of an autofilter column: an operator and a StringCriteria or one of the sentinels. */
public class CustomCriteria {
	/** Sentinel value: the cell is empty. Compared by identity. */
	public static final Object BLANK = new StringCriteria("");
	/** Sentinel value: the cell is not empty. Compared by identity. */
	public static final Object NON_BLANK = new StringCriteria("");

	private byte operator;
	private Object value;

	/** operator: 1 &lt;, 2 =, 3 &lt;=, 4 &gt;, 5 &lt;&gt;, 6 &gt;=, 7-12 equal/not-equal variants. */
	public CustomCriteria(byte operator, Object value) {
		this.operator = operator;
		this.value = value;
	}

	public byte getOperator() { return operator; }
	public Object getValue() { return value; }
	public void setValue(Object v) { value = v; }
}
