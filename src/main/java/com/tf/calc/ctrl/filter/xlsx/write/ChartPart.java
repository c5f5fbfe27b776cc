/*
 * Writes one c:chartSpace for a chart. The title, plot area and legend go inside c:chart, followed
 * by the chart-wide frame and text properties. Each child writer prints straight into the same
 * PrintWriter, so the order of the calls here is the element order of the output. Every child gets
 * the same first axis group and sheet. A missing or automatic fill or line is replaced by a fresh
 * default from DefaultFormats before FormatWriter runs.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartText;
import com.tf.cvcalc.doc.chart.FrameFormat;
import com.tf.cvcalc.doc.chart.Legend;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.drawing.Shape;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URI;

/** The chart part xl/charts/chartN.xml: one c:chartSpace for an embedded chart or a chart sheet. */
public class ChartPart extends PartBase {
	/**
	 * Indexed by the legend's position code, covering codes 0 to 4.
	 */
	private static final String[] LEGEND_POSITIONS = {"b", "tr", "t", "r", "l"};
	private final SheetContext owner;
	private final ImageShapeHandler shapeHandler;
	private final Sheet sheet;
	private final Shape shape;
	private final Chart chart;
	private final int number;

	public ChartPart(SheetContext owner, ImageShapeHandler shapeHandler, Sheet sheet, Shape shape, Chart chart,
			int number, String basePath) {
		super(basePath);
		this.owner = owner;
		this.shapeHandler = shapeHandler;
		this.sheet = sheet;
		this.shape = shape;
		this.chart = chart;
		this.number = number;
	}

	@Override
	protected void writeContent(Writer out) throws IOException {
		PrintWriter w = new PrintWriter(out);
		// Only the first axis group is used, so the chart must have at least one.
		AxisGroup group = chart.getAxisGroups().get(0);
		w.print("<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
				+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
				+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
		// The language comes from the JVM default locale, for example "de-DE", and falls back to
		// "en-US" when the language or country is empty.
		w.print("<c:lang val=\"" + ChartTypeChecker.getLanguage() + "\"/><c:roundedCorners val=\"0\"/><c:chart>");
		ChartText title = chart.getTitle();
		if (title != null) {
			new ChartTitleWriter(title, chart, group, sheet, shapeHandler, w).write();
		}
		// Is 1 exactly when the chart has no title, so no title is drawn automatically in its
		// place.
		w.print("<c:autoTitleDeleted val=\"" + (title == null ? 1 : 0) + "\"/>");
		new PlotAreaWriter(owner, shapeHandler, chart, group, shape, sheet, w).write();
		Legend legend = chart.getLegend();
		if (legend != null) {
			int pos = legend.getPosition();
			// Codes outside 0 to 4 fall back to index 3, "r"; for example, position 7 writes
			// legendPos "r".
			w.print("<c:legend><c:legendPos val=\"" + LEGEND_POSITIONS[pos >= 0 && pos < 5 ? pos : 3] + "\"/>");
			w.print("<c:overlay val=\"0\"/>");
			FrameFormat frame = legend.getFrameFormat();
			if (frame != null) {
				AreaFormat area = frame.getAreaFormat();
				LineFormat line = frame.getLineFormat();
				// The legend frame uses the title defaults (white fill, black line of pattern 5),
				// not the plot-area defaults used further down.
				new FormatWriter(shapeHandler, area == null || area.isAutomatic() ? DefaultFormats.getTitleAreaFormat() : area,
						line == null || line.isAutomatic() ? DefaultFormats.getTitleLineFormat() : line,
						chart, group, sheet, w).write();
			}
			ChartText text = legend.getTextProperties();
			// A c:txPr is always written for a legend, with a null text format when the legend has
			// no text properties.
			new TextPropertiesWriter("txPr", null, text == null ? null : text.getTextFormat(), sheet, chart, group, w).write();
			w.print("</c:legend>");
		}
		w.print("<c:plotVisOnly val=\"" + (chart.isPlotVisibleOnly() ? 1 : 0) + "\"/><c:dispBlanksAs val=\"gap\"/></c:chart>");
		FrameFormat frame = chart.getFrameFormat();
		if (frame != null) {
			AreaFormat area = frame.getAreaFormat();
			LineFormat line = frame.getLineFormat();
			// The chart-space frame falls back to a solid white fill and a thin grey border.
			FormatWriter sw = new FormatWriter(shapeHandler, area == null || area.isAutomatic() ? DefaultFormats.createAreaFormat() : area,
					line == null || line.isAutomatic() ? DefaultFormats.createLineFormat() : line, chart, group, sheet, w);
			// Shadow and gel settings must be set before write, which emits them.
			sw.setShadowed(frame.isShadowed());
			sw.setGelFrame(frame.getGelFrame());
			sw.write();
		}
		// The chart-wide c:txPr carries no text format of its own.
		new TextPropertiesWriter("txPr", null, null, sheet, chart, group, w).write();
		w.print("</c:chartSpace>");
		// Pushes everything through to out; the wrapper is left open, because closing it would
		// also close out.
		w.flush();
	}

	@Override
	public String getFileName() {
		// For example, number 3 gives "chart3.xml".
		return "chart" + number + ".xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
	}
}
