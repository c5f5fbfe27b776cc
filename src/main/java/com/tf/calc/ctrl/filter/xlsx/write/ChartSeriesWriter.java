package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.filter.xml.XmlEscaper;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.chart.AxisSet;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartFormat;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.rec.AreaFormat;
import com.tf.cvcalc.doc.chart.rec.ChartDataSource;
import com.tf.cvcalc.doc.chart.rec.DataLabel;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.NumberFormatRecord;
import com.tf.cvcalc.doc.chart.rec.SeriesFormatRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.BubbleChartType;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Writes the chart group element of radar, scatter and bubble charts: style, varyColors, the
 * series, bubble settings and axis ids.
 */
public class ChartSeriesWriter extends ChartWriter {

	/**
	 * Axis ids as written by the data export process
	 */
	private int[] axisIds;
	
	/**
	 * Constructor
	 * @param sc sheet context
	 * @param shp ShapeWriter for Shape related tags
	 * @param axisIds Axis ids as written by the Axis writer controller
	 * @param chart Chart object which contains the series
	 * @param chartGroupModel chart group whose series are written
	 * @param axisGroup axis group whose series are plotted
	 * @param sheet the sheet, for getting data source references
	 * @param writer PrintWriter to write all the xml
	 */
	public ChartSeriesWriter(SheetContext sc, ImageShapeHandler shp, int[] axisIds, 
			Chart chart, ChartGroup chartGroupModel, AxisGroup axisGroup, Sheet sheet, PrintWriter writer) {
		super(sc, shp, chart, chartGroupModel, axisGroup, sheet, writer);
		this.axisIds = axisIds;
	}

	/**
	 * writes the chart group body: styles, series and axis ids
	 * @param writer PrintWriter to write all the xml
	 */
	@Override
	protected void writeBody(PrintWriter writer) {
		// Elements follow the schema sequence for a chart-type element: style, varyColors, ser,
		// bubble settings, then axId last. At most one of radarStyle and scatterStyle is written,
		// since each checks its own chart kind.
		writeRadarStyle(writer);
		writeScatterStyle(writer);
		
		writeVaryColors(writer);
		writeSeries(writer);
		writeBubbleScale(writer);
		writeShowNegBubbles(writer);
		writeAxisIds(writer);
	}
	
	/**
	 * writes varyColors element for chart kind 11 when the chart group varies colors
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeVaryColors(PrintWriter writer) {
		// Only chart kind 11 writes varyColors, and only when the group format asks for it.
		int chartKind = ChartTypeChecker.getChartKind(getChartGroup(),getChartModel());
		if (chartKind != 11) return;
		
		boolean isVaryColors = getChartGroup().getFormatRecord().isVaryColors();
		if (isVaryColors) {
			writer.print(" <c:varyColors val=\"1\"/>");
		}
	}

	/** writes radarStyle attribute
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeRadarStyle(PrintWriter writer) {
		// chart kinds 9 and 14 are radar charts
		if (ChartTypeChecker.getChartKind(getChartGroup(),getChartModel()) != 9 && ChartTypeChecker
				.getChartKind(getChartGroup(),getChartModel()) != 14) {
			return;
		}
		String radarStyle = "standard";
		ChartGroup chartGroupModel = getChartGroup();
		if (chartGroupModel != null) {
			int radarType = ChartTypeChecker.getChartSubType(chartGroupModel);
			// Sub-types 39 and 40 give marker and 41 gives filled; any other sub-type keeps
			// standard.
			switch (radarType) {
			case 39:
				radarStyle = "marker";
				break;
			case 40:
				radarStyle = "marker";
				break;
			case 41:
				radarStyle = "filled";
				break;
			}
		}

		writer.print("<c:radarStyle val=\"" + radarStyle + "\"/>");
	}

	/**
	 * writes scatterStyle attribute
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeScatterStyle(PrintWriter writer) {
		// chart kind 5 is a scatter chart
		if (ChartTypeChecker.getChartKind(getChartGroup(),getChartModel()) != 5) {
			return;
		}

		// lineMarker is both the fallback and the mapping for sub-types 26 and 29.
		String scatterStyle = "lineMarker";
		ChartGroup chartGroupModel = getChartGroup();
		if (chartGroupModel != null) {
			int xyType = ChartTypeChecker.getChartSubType(chartGroupModel);
			switch (xyType) {
			case 29:
				scatterStyle = "lineMarker";
				break;
			case 30:
				scatterStyle = "line";
				break;
			case 27:
				scatterStyle = "smoothMarker";
				break;
			case 28:
				scatterStyle = "smooth";
				break;
			case 26:
				scatterStyle = "lineMarker";
				break;
			}
		}

		writer.print("<c:scatterStyle val=\""+scatterStyle+"\"/>");
	}

	/** writes common <c:ser> tags and subtags
	 * @param writer PrintWriter to write all the xml
	 */
	protected void writeSeries(PrintWriter writer) {
		ArrayList chartSeries = getChart().getSeriesList();
		int chartGroupIndex = getChartGroupIndex();

		// idx is the position in the chart's whole series list, not within the group, so it can
		// skip numbers. For the list [group 0, group 1, group 0], group 0 writes idx 0 and 2.
		for (int currentSeries = 0; currentSeries < chartSeries.size(); currentSeries++) {
			ChartSeries currentSer = (ChartSeries)chartSeries.get(currentSeries);

			// this is the right series in the current chart group?
			if (currentSer.getGroupIndex() == chartGroupIndex) {
				int order = currentSer.getOrder();
				writer.print("<c:ser>");
				writer.print("<c:idx val=\"" + currentSeries + "\"/>");
				writer.print("<c:order val=\"" + order + "\"/>");

				// Calls follow the schema order inside c:ser. Format, marker and data points
				// receive the series order, while the rest receive the list position.
				writeSeriesText(currentSer, currentSeries);
				writeSeriesFormat(currentSer, order);
				writeMarker(writer, currentSer, order);
				writeDataPoints(writer, currentSer, order);
				writeDataLabels(currentSer, currentSeries);
				writeTrendlines(currentSer, currentSeries);
				writeErrorBars(currentSer, currentSeries);
				writeCategories(currentSer, currentSeries);
				writeValues(writer, currentSer, currentSeries);
				writeBubbleSizes(writer, currentSer, currentSeries);
				writeBubble3D(writer, currentSer, currentSeries);
				writeSmooth(writer);
				writer.print("</c:ser>");
			}
		}
	}

	/**{@inheritDoc} */
	@Override
	protected void writeSeriesFormat(ChartSeries currentSer, int order) {
		PrintWriter writer = getWriter();
		Chart chart = getChart();

		AreaFormat chtFillFormat  = currentSer.getFormat().getAreaFormat();
		LineFormat chtLineFormat = currentSer.getFormat().getLineFormat();
		DataLabel chtSerDataLabelFormat = currentSer.getFormat().getDataLabel();
		boolean isHorizontalBar = currentSer.getFormat().isHorizontalBar();
		int varyColorIndex = 0;
		
		// A category count of zero leaves the index at 0, which avoids division by zero. For
		// example, order 7 with 5 categories gives 2.
		if (currentSer.getSeriesRecord().getCategoryCount() != 0) {
			varyColorIndex = order % currentSer.getSeriesRecord().getCategoryCount();
		}
		// For kinds 11 and 14, a missing or automatic fill and border are replaced by defaults.
		// Other kinds get only a default line.
		if (ChartTypeChecker.getChartKind(getChartGroup(),getChartModel()) == 11 || ChartTypeChecker.getChartKind(getChartGroup(),getChartModel())
				== 14) {
			if ((chtFillFormat == null) || (chtFillFormat.isAutomatic())) {
				chtFillFormat = DefaultFormats.getSeriesFill(order, varyColorIndex, getChartGroup().getFormatRecord().isVaryColors());
			}
			if ((chtLineFormat == null) || (chtLineFormat.isAutomatic())) {
				chtLineFormat = DefaultFormats.get3DLineFormat();
			}
		} else {
			if ((chtLineFormat == null) || (chtLineFormat.isAutomatic())) {
				chtLineFormat = DefaultFormats.getSeriesLineFormat(order, varyColorIndex, false);
			}
			// Sub-type 26 drops the fill and sets line pattern 5 on the LineFormat held here,
			// which may be the series' own object.
			if (ChartTypeChecker.getChartSubType(getChartGroup()) == 26) {
				chtFillFormat = null;
				chtLineFormat.setPattern((short) 5);
			}
		}
		FormatWriter seriesWriter = new FormatWriter(getShapeHandler(), 
				chtFillFormat, chtLineFormat, chart, getChartModel(), getSheet(), writer);
		
		if (isHorizontalBar == true) {
			seriesWriter.setHorizontalBar(true);
		}
		seriesWriter.setDataLabel(chtSerDataLabelFormat);
		seriesWriter.write();
	}

	/**
	 * writes xVal and yVal elements for scatter charts, val elements
	 * for radar charts and yVal elements for the others
	 * @param writer PrintWriter to write all the xml
	 * @param currentSer the series to write
	 * @param currentSeries index of the series in the chart
	 */
	protected void writeValues(PrintWriter writer, ChartSeries currentSer, int currentSeries) {
		writeXValues(writer, currentSer, currentSeries);
		writeYValues(writer, currentSer, currentSeries);
	}

	private void writeXValues(PrintWriter writer, ChartSeries currentSer, int currentSeries) {
		int kind = ChartTypeChecker.getChartKind(getChartGroup(), getChartModel());
		// xVal is written only for kind 5, and only when the x source has a reference.
		if ((kind == 5)) {
			ChartDataSource chtXSource = currentSer.getXValues();
			if ((chtXSource == null) || (chtXSource.getReference() == null)) {
				return;
			}
			writer.print("<c:xVal>");
			writeDataReference(currentSer, chtXSource, currentSeries);
			writer.print("</c:xVal>");
		}
	}

	private void writeYValues(PrintWriter writer, ChartSeries currentSer, int currentSeries) {
		ChartDataSource chtYSource;
		int kind = ChartTypeChecker.getChartKind(getChartGroup(),getChartModel());

		chtYSource = currentSer.getYValues();
		// Without a y reference, no value element is written.
		if ((chtYSource == null) || (chtYSource.getReference() == null)) {
			return;
		}
		// Kinds 9 and 14 use c:val; all other kinds use c:yVal.
		if (kind == 9 || kind == 14) {
			writer.print("<c:val>");
			writeDataReference(currentSer, chtYSource, currentSeries);
			writer.print("</c:val>");
		} else {
			writer.print("<c:yVal>");
			writeDataReference(currentSer, chtYSource, currentSeries);
			writer.print("</c:yVal>");
		}
	}

	/**
	 * writes bubbleSize elements in the case of bubble chart
	 * @param writer PrintWriter to write all the xml
	 * @param currentSer the series to write
	 * @param currentSeries index of the series in the chart
	 */
	private void writeBubbleSizes(PrintWriter writer, ChartSeries currentSer, int currentSeries) {
		// Bubble sizes are written for every kind except 5, 9 and 14.
		int kind = ChartTypeChecker.getChartKind(getChartGroup(), getChartModel());
		if ((kind == 5) ||
				(kind == 9) ||
				(kind == 14)) {
			return;
		}
		Chart chart = getChart();

		short npts; 
		String formatCode = "General"; // NON-NLS 
		AxisSet axisset = getChartModel().getAxisSet();		
		ChartDataSource bubbleSizes = currentSer.getBubbleSizes();		
		NumberFormatRecord bubbleSizesFormat = axisset.getNumberFormatRecord();
		// If the format lookup fails, the format code silently stays General.
		if (bubbleSizesFormat != null) {
			try {
				formatCode = ((CellFormat)getSheet()
						.getBook().getFormatTable().getFormat(bubbleSizesFormat.getFormatIndex())).getFormatCode();
			} catch (Exception e) {}
		}
				
		npts = currentSer.getSeriesRecord().getBubbleSizeCount();				
		writer.print("<c:bubbleSize>");
		if (bubbleSizes.getReference() != null) {
			writeDataReference(currentSer, bubbleSizes, currentSeries);
		} else {
			// without a reference every bubble gets the size 1
			writer.print("<c:numLit>");
			writer.print("<c:formatCode>"+XmlEscaper.escape(formatCode)+"</c:formatCode>");
			// npts comes from the series record. For example, 3 produces points 0 to 2, each with
			// value 1; 0 produces an empty numLit.
			writer.print("<c:ptCount val=\""+ npts +"\"/>");		
			for (int iPt = 0; iPt < npts; iPt++) {
				writer.print("<c:pt idx=\""+iPt+"\">");
				writer.print("<c:v>1</c:v>");
				writer.print("</c:pt>");
			}
			writer.print("</c:numLit>");
		}
		writer.print("</c:bubbleSize>");	
	}

	/**
	 * write axisIds elements
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeAxisIds(PrintWriter writer) {
		// each chart group has three slots in the axis id array,
		// the first two of them are written here
		int offset = getIndex()*3; 
		// For example, getIndex() 1 writes axisIds[3] and axisIds[4]. The array needs at least
		// getIndex()*3+2 entries.
		for (int i=offset; i<offset+2; i++) {
			writer.print("<c:axId val=\""+ axisIds[i] + "\"/>");
		}
	}
	
	/**
	 * write elements for bubble charts
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeBubbleScale(PrintWriter writer) {
		int kind = ChartTypeChecker.getChartKind(getChartGroup(),getChartModel());
		if ((kind == 5) ||
				(kind == 9) ||
				(kind == 14)) {
			return;
		}
		// Every kind that reaches this point must carry a BubbleChartType record, or the cast
		// throws ClassCastException.
		BubbleChartType typeBubble = (BubbleChartType)getChartGroup().getChartTypeRecord();		
		writer.print("<c:bubbleScale val=\""+typeBubble.getBubbleScale()+"\"/>");
	}
		
	/**
	 * writes showNegBubbles for bubble charts that show negative bubbles
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeShowNegBubbles(PrintWriter writer) {
		int kind = ChartTypeChecker.getChartKind(getChartGroup(), getChartModel());
		if ((kind == 5) ||
				(kind == 9) ||
				(kind == 14)) {
			return;
		}
		BubbleChartType typeBubble = (BubbleChartType)getChartGroup().getChartTypeRecord();
		if (typeBubble.isShowNegBubbles())
			writer.print("<c:showNegBubbles val=\"1\"/>");
		// Only value 2 writes sizeRepresents "w"; other values leave the schema default, area.
		if (typeBubble.getSizeRepresents() == 2)
			writer.print("<c:sizeRepresents val=\"w\"/>");			
	}

	/**
	 * writes bubble3D when the chart group or the series uses 3D bubbles
	 * @param writer PrintWriter to write all the xml
	 * @param currentSer the series to write
	 * @param currentSeries index of the series in the chart
	 */
	private void writeBubble3D(PrintWriter writer, ChartSeries currentSer, int currentSeries) {
		// bubble3D is written when either the group format or the series format sets it.
		boolean ph =false;
		int kind = ChartTypeChecker.getChartKind(getChartGroup(),getChartModel());
		if ((kind == 5) ||
				(kind == 9) ||
				(kind == 14)) {
			return;
		}
		ChartFormat chtFFormat = getChartGroup().getFormat();
		if (chtFFormat != null) {
			SeriesFormatRecord chtFormat = chtFFormat.getSeriesFormatRecord();
			if ((chtFormat != null) && (chtFormat.isBubble3D())) {
				ph = true;
			}
		}
		if (currentSer != null) {
			ChartFormat serFFormat = currentSer.getFormat();
			if (serFFormat != null) {
				SeriesFormatRecord serFormat = serFFormat.getSeriesFormatRecord();
				if ((serFormat != null) && (serFormat.isBubble3D())) {
					ph = true;
				}
			}
		}
		if (ph)
			writer.print("<c:bubble3D val=\"1\" />");
	}

	/**
	 * writes smooth for smoothed scatter charts
	 * @param writer PrintWriter to write all the xml
	 */
	private void writeSmooth(PrintWriter writer) {
		int kind = ChartTypeChecker.getChartKind(getChartGroup(),getChartModel());
		if (kind != 5) {
			return;
		}
		ChartGroup chartGroupModel = getChartGroup();
		if (chartGroupModel != null) {
			int xyType = ChartTypeChecker.getChartSubType(chartGroupModel);
			// Sub-types 27 and 28 match the smoothMarker and smooth scatter styles written by
			// writeScatterStyle.
			switch (xyType) {
			case 27:
			case 28:
				writer.print("<c:smooth val=\"1\"/>");
				break;
			}
		}
	}
}
