package com.tf.cvcalc.ctrl.filter;

/** The root of an export: builds every part and reports its progress. */
public interface ExportPart {
	boolean write();

	int getProgressTotal();

	int getProgress();

	int getProgressStep();
}
