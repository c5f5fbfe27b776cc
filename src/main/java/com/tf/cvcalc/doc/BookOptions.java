/*
 * Holds a book's calculation and window settings with their initial values; only the iteration
 * flag and the iteration count can be changed through this class.
 */
package com.tf.cvcalc.doc;

/** Calculation and window options of a book. Calc mode: 0 manual, 1 auto, 2 auto except tables. */
public class BookOptions {
	private int calcMode = 1;
	private boolean r1c1RefMode;
	private boolean calcOnSave = true;
	private boolean fullPrecision = true;
	/**
	 * Iteration starts off, with a count of 100 and a delta of 0.001; the delta has no setter
	 * here.
	 */
	private boolean iteration;
	private int iterationCount = 100;
	private double iterationDelta = 0.001;
	/**
	 * False by default, and there is no setter in this class.
	 */
	private boolean date1904;
	private boolean showHorizontalScroll = true;
	private boolean showVerticalScroll = true;
	private boolean showSheetTabs = true;

	public int getCalcMode() {
		return calcMode;
	}

	public boolean isR1C1RefMode() {
		return r1c1RefMode;
	}

	public boolean isCalcOnSave() {
		return calcOnSave;
	}

	public boolean isFullPrecision() {
		return fullPrecision;
	}

	public boolean isIteration() {
		return iteration;
	}

	public void setIteration(boolean iteration) {
		this.iteration = iteration;
	}

	public int getIterationCount() {
		return iterationCount;
	}

	public void setIterationCount(int iterationCount) {
		this.iterationCount = iterationCount;
	}

	public double getIterationDelta() {
		return iterationDelta;
	}

	public boolean isDate1904() {
		return date1904;
	}

	public boolean isShowHorizontalScroll() {
		return showHorizontalScroll;
	}

	public boolean isShowVerticalScroll() {
		return showVerticalScroll;
	}

	public boolean isShowSheetTabs() {
		return showSheetTabs;
	}

}
