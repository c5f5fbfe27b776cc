package com.tf.cvcalc.ctrl.filter;

import java.io.IOException;

/** A filter failure identified by a code (3: no output given). */
public class FilterException extends IOException {
	private final int code;

	public FilterException(int code) {
		super("filter error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
