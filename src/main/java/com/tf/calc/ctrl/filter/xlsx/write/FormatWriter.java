package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.FrameFormat;
import com.tf.cvcalc.doc.chart.rec.GelFrame;
import com.tf.cvcalc.doc.chart.rec.LineFormat;

import java.io.PrintWriter;

/** Writes c:spPr from a fill, a line and effects; picture fills are not written, so the image handler is unused. */
public class FormatWriter extends ChartElementWriter {
	public static final int GRIDLINE = 0, AXIS_LINE = 2;
	private static final String[] PATTERNS = {"pct50", "pct75", "pct25", "dkHorz", "dkVert", "dkDnDiag", "dkUpDiag",
			"smCheck", "trellis", "ltHorz", "ltVert", "ltDnDiag", "ltUpDiag", "smGrid", "dotDmnd", "pct10", "pct5"};
	private static final String[] DASHES = {"solid", "dash", "sysDot", "dashDot", "sysDashDotDot"};
	private final AreaFormat area;
	private final LineFormat line;
	private final Sheet sheet;
	private int elementType = -1;
	private boolean shadowed;
	private boolean horizontalBar;
	private GelFrame gelFrame;

	public FormatWriter(ImageShapeHandler shapeHandler, AreaFormat area, LineFormat line, Chart chart, AxisGroup group,
			Sheet sheet, PrintWriter writer) {
		super(chart, group, writer);
		this.area = area;
		this.line = line;
		this.sheet = sheet;
		setTagName("spPr");
	}

	/** GRIDLINE and AXIS_LINE write the line only; any other type writes fill and line. */
	public void setElementType(int elementType) {
		this.elementType = elementType;
	}

	public void setShadowed(boolean shadowed) {
		this.shadowed = shadowed;
	}

	public void setGelFrame(GelFrame gelFrame) {
		this.gelFrame = gelFrame;
	}

	/** Nothing to write: spPr has no auto-size (the text body sizes the title). */
	public void setAutoSize(boolean autoSize) {
	}

	/** A shadowed frame (type 4) adds the shadow effect. */
	public void setFrameFormat(FrameFormat frameFormat) {
		if (frameFormat != null && frameFormat.getFrameType() == 4) {
			shadowed = true;
		}
	}

	/** Horizontal bars turn the gradient by 90 degrees. */
	public void setHorizontalBar(boolean horizontalBar) {
		this.horizontalBar = horizontalBar;
	}

	/** Nothing to write: labels are c:dLbls, not shape properties. */
	public void setDataLabel(DataLabel dataLabel) {
	}

	/** Nothing to change: colours always come from the book's palette. */
	public void setUsePalette(boolean usePalette) {
	}

	@Override
	protected void writeContent(PrintWriter w) {
		if (elementType != GRIDLINE && elementType != AXIS_LINE) {
			writeFill(w);
		}
		if (line != null) {
			if (line.getPattern() == 5) {
				w.print("<a:ln><a:noFill/></a:ln>");
			} else {
				int weight = line.getWeight();
				int emu = weight < 0 ? 3175 : weight == 0 ? 9525 : weight == 1 ? 28575 : 38100;
				int dash = line.getPattern();
				w.print("<a:ln w=\"" + emu + "\">" + solid(line.getColor()) + "<a:prstDash val=\""
						+ (dash >= 0 && dash < DASHES.length ? DASHES[dash] : "solid") + "\"/></a:ln>");
			}
		}
		if (shadowed) {
			w.print("<a:effectLst><a:outerShdw blurRad=\"50800\" dist=\"38100\" dir=\"2700000\" algn=\"tl\""
					+ " rotWithShape=\"0\"><a:prstClr val=\"black\"><a:alpha val=\"40000\"/></a:prstClr></a:outerShdw></a:effectLst>");
		}
	}

	private void writeFill(PrintWriter w) {
		if (gelFrame != null) {
			int angle = (gelFrame.getAngle() + (horizontalBar ? 90 : 0)) % 360;
			w.print("<a:gradFill rotWithShape=\"1\"><a:gsLst><a:gs pos=\"0\">" + color(gelFrame.getStartColor())
					+ "</a:gs><a:gs pos=\"100000\">" + color(gelFrame.getEndColor()) + "</a:gs></a:gsLst><a:lin ang=\""
					+ angle * 60000 + "\" scaled=\"1\"/></a:gradFill>");
		} else if (area != null) {
			int pattern = area.getPattern();
			if (pattern == 0) {
				w.print("<a:noFill/>");
			} else if (pattern == 1) {
				w.print(solid(area.getForegroundColor()));
			} else {
				w.print("<a:pattFill prst=\"" + (pattern > 1 && pattern < PATTERNS.length + 2 ? PATTERNS[pattern - 2] : "pct50") + "\"><a:fgClr>"
						+ color(area.getForegroundColor()) + "</a:fgClr><a:bgClr>" + color(area.getBackgroundColor())
						+ "</a:bgClr></a:pattFill>");
			}
		}
	}

	private String solid(int index) {
		return "<a:solidFill>" + color(index) + "</a:solidFill>";
	}

	private String color(int index) {
		return "<a:srgbClr val=\"" + ChartTypeChecker.toColorHex(sheet.getBook().getPalette().getColor(index)) + "\"/>";
	}
}
