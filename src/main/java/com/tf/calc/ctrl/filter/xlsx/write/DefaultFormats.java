package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

/** Default fills and lines of the chart elements; each call returns a new object the caller may change. */
public final class DefaultFormats {
	private static final int BLACK = 0, WHITE = 1, GREY = 15;
	/** First palette indexes of the default series fills and lines (eight each, xlsx indexed 24 and 32). */
	private static final int SERIES_FILLS = 16, SERIES_LINES = 24;

	private DefaultFormats() {
	}

	private static AreaFormat fill(int color) {
		return new AreaFormat(color, WHITE, (short) 1);
	}

	private static LineFormat line(int color, int weight) {
		return new LineFormat(color, (short) 0, (short) weight);
	}

	/** Plot-area fill: solid white. */
	public static AreaFormat createAreaFormat() {
		return fill(WHITE);
	}

	/** Plot-area border: thin grey. */
	public static LineFormat createLineFormat() {
		return line(GREY, 0);
	}

	public static LineFormat createDataTableLineFormat() {
		return line(BLACK, 0);
	}

	/** The series lines of a stacked bar chart. */
	public static LineFormat getSeriesLineFormat() {
		return line(BLACK, 0);
	}

	/** Line of series {@code order}, or of point {@code varyIndex} when colours vary. */
	public static LineFormat getSeriesLineFormat(int order, int varyIndex, boolean vary) {
		return line(SERIES_LINES + (vary ? varyIndex : order) % 8, 1);
	}

	/** Fill of series {@code order}, or of point {@code varyIndex} when colours vary. */
	public static AreaFormat getSeriesFill(int order, int varyIndex, boolean vary) {
		return fill(SERIES_FILLS + (vary ? varyIndex : order) % 8);
	}

	/** Border of filled series. */
	public static LineFormat get3DLineFormat() {
		return line(BLACK, 0);
	}

	public static AreaFormat getTitleAreaFormat() {
		return new AreaFormat(WHITE, WHITE, (short) 0);
	}

	public static LineFormat getTitleLineFormat() {
		return new LineFormat(BLACK, (short) 5, (short) 0);
	}

	public static AreaFormat getUpBarFill() {
		return fill(WHITE);
	}

	public static LineFormat getUpBarLineFormat() {
		return line(BLACK, 0);
	}

	public static LineFormat getDefaultGridlineFormat() {
		return line(GREY, 0);
	}

	public static LineFormat getAutoLineFormat() {
		return line(BLACK, 0);
	}
}
