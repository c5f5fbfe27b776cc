package com.tf.cvcalc.doc;

/** Outline options of a sheet. */
public class OutlineSettings {
	private boolean applyStyles;
	private boolean summaryBelow = true;
	private boolean summaryRight = true;

	public boolean isApplyStyles() {
		return applyStyles;
	}

	public void setApplyStyles(boolean applyStyles) {
		this.applyStyles = applyStyles;
	}

	public boolean isSummaryBelow() {
		return summaryBelow;
	}

	public void setSummaryBelow(boolean summaryBelow) {
		this.summaryBelow = summaryBelow;
	}

	public boolean isSummaryRight() {
		return summaryRight;
	}

	public void setSummaryRight(boolean summaryRight) {
		this.summaryRight = summaryRight;
	}
}
