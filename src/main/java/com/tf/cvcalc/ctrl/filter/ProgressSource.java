package com.tf.cvcalc.ctrl.filter;

/** Reports the progress of a running filter. */
public interface ProgressSource {
	int getMaxProgress();

	int getCurrentProgress();

	int getProgressPosition();
}
