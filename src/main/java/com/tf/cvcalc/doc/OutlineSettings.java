/*
 * Holds a sheet's outline options as read-only flags; summary rows and columns default to below
 * and right, styles off.
 */
package com.tf.cvcalc.doc;

/** Outline options of a sheet. */
public class OutlineSettings {
	private boolean applyStyles;
	private boolean summaryBelow = true;
	private boolean summaryRight = true;

	public boolean isApplyStyles() {
		return applyStyles;
	}

	public boolean isSummaryBelow() {
		return summaryBelow;
	}

	public boolean isSummaryRight() {
		return summaryRight;
	}

}
