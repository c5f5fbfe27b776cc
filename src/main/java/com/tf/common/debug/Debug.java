package com.tf.common.debug;

/** Global debug switch: when set, swallowed exceptions are printed. */
public final class Debug {
	public static boolean enabled = false;

	private Debug() {
	}
}
