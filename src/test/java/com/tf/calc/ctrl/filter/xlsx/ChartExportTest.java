/*
 * Tests the xlsx chart export end to end: chart builds Chart models, export places them in a
 * CalcBook and writes it through Zips.export, and the tests then parse the resulting parts. The
 * helper group finds a chart-type element under plotArea. It also checks that the element's axId
 * values match the axes' ids and that every crossAx names another axis. The tests cover an
 * embedded column chart with a line chart sheet, a secondary line group on its own axes, and one
 * chart per family.
 */
package com.tf.calc.ctrl.filter.xlsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CalcClientAnchor;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.ShapeWrapper;
import com.tf.cvcalc.doc.chart.Axis;
import com.tf.cvcalc.doc.chart.AxisGroup;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.cvcalc.doc.chart.ChartGroup;
import com.tf.cvcalc.doc.chart.ChartLine;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.ChartText;
import com.tf.cvcalc.doc.chart.Legend;
import com.tf.cvcalc.doc.chart.rec.CategoryRange;
import com.tf.cvcalc.doc.chart.rec.Chart3DFormat;
import com.tf.cvcalc.doc.chart.rec.ChartDataSource;
import com.tf.cvcalc.doc.chart.rec.LineFormat;
import com.tf.cvcalc.doc.chart.rec.RichText;
import com.tf.cvcalc.doc.chart.rec.ValueRange;
import com.tf.cvcalc.doc.chart.rec.charttype.AreaChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BarFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.BubbleChartType;
import com.tf.cvcalc.doc.chart.rec.charttype.ChartTypeRecord;
import com.tf.cvcalc.doc.chart.rec.charttype.FilledRadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.LineChartFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.PieFormat;
import com.tf.cvcalc.doc.chart.rec.charttype.RadarChart;
import com.tf.cvcalc.doc.chart.rec.charttype.ScatterChart;
import com.tf.cvcalc.doc.chart.rec.charttype.SurfaceType;

/** Exports an embedded chart and a chart sheet, and one chart of every family. */
class ChartExportTest {
	/**
	 * JUnit supplies a fresh temporary directory, and export writes charts.xlsx into it.
	 */
	@TempDir
	File dir;

	/** A chart titled title with one group of the type and count series over Data!A2:A4 and the columns from B on. */
	static Chart chart(ChartTypeRecord type, String title, int count) {
		Chart c = new Chart();
		// A single axis group with a category axis and a value axis, each given a range.
		AxisGroup g = new AxisGroup();
		g.setCategoryAxis(new Axis());
		g.getCategoryAxis().setCategoryRange(new CategoryRange());
		g.setValueAxis(new Axis());
		g.getValueAxis().setValueRange(new ValueRange());
		// Group index 0 with the given type record; every series built below belongs to it.
		ChartGroup group = new ChartGroup(0, type);
		g.getChartGroups().add(group);
		c.getAxisGroups().add(g);
		for (int i = 0; i < count; i++) {
			ChartSeries s = new ChartSeries(group, i);
			// Series i reads column B+i, e.g. i=1 gives "$C" and Y values Data!$C$2:$C$4.
			String col = "$" + (char) ('B' + i);
			s.setName("S" + i);
			// Every series shares the X values in column A and the bubble sizes in column D.
			s.setXValues(new ChartDataSource("Data!$A$2:$A$4"));
			s.setYValues(new ChartDataSource("Data!" + col + "$2:" + col + "$4"));
			s.setBubbleSizes(new ChartDataSource("Data!$D$2:$D$4"));
			c.addSeries(s);
		}
		c.setTitle(new ChartText(new RichText(title)));
		c.setLegend(new Legend(3));
		return c;
	}

	/** Exports a book whose Data sheet holds numbers in A2:D4 and the charts anchored one below the other. */
	Map<String, byte[]> export(Chart chartSheet, Chart... embedded) throws Exception {
		CalcBook book = new CalcBook();
		CalcSheet data = book.addSheet("Data");
		// Rows 1 to 3 and columns 0 to 3 (A2:D4) get r*(c+1), e.g. C3 (r=2, c=2) holds 6, which
		// fills the ranges that chart refers to.
		for (int r = 1; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				data.setNumber(r, c, r * (c + 1), 0);
			}
		}
		for (int i = 0; i < embedded.length; i++) {
			ShapeWrapper s = new ShapeWrapper(embedded[i]);
			// The third and seventh arguments step by 16 per chart: chart 0 gets 5 and 20, chart 1
			// gets 21 and 36, so each chart starts one row after the previous one ends.
			s.setClientAnchor(new CalcClientAnchor(new CellAnchor(0, 0, i * 16 + 5, 0, 7, 0, i * 16 + 20, 0)));
			data.getShapeList().add(s);
		}
		if (chartSheet != null) {
			// A separate Chart1 sheet holds the chart-sheet chart; the first test expects its
			// drawing to use an absolute anchor.
			CalcSheet sheet = book.addSheet("Chart1");
			sheet.setSheetType(2);
			sheet.getShapeList().add(new ShapeWrapper(chartSheet));
		}
		// The returned map is keyed by part path, as lookups such as "xl/charts/chart1.xml" show.
		return Zips.export(book, new File(dir, "charts.xlsx"));
	}

	/** The element children of e. */
	static List<Element> children(Node e) {
		List<Element> list = new ArrayList<>();
		// Walks the siblings directly so that text and whitespace nodes are dropped and only
		// elements are kept, in document order.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The chart element of plotArea named tag; checks its axis ids against the axes' ids and crossings. */
	static Element group(Map<String, byte[]> parts, String name, String tag) throws Exception {
		// The namespace wildcard "*" matches plotArea whatever prefix the part uses; only the
		// first match is taken.
		Element plot = (Element) Zips.xml(parts, name).getElementsByTagNameNS("*", "plotArea").item(0);
		Element group = null;
		TreeSet<String> ids = new TreeSet<>();
		TreeSet<String> axes = new TreeSet<>();
		List<String[]> crossings = new ArrayList<>();
		// Each plotArea child is treated as the group under test if it matches tag, as an axis if
		// its local name ends in Ax, and is otherwise ignored.
		for (Element e : children(plot)) {
			if (e.getLocalName().equals(tag)) {
				group = e;
				// If tag matches several children, the last one is returned and the axis ids of
				// all of them are gathered.
				children(e).stream().filter(a -> a.getLocalName().equals("axId")).forEach(a -> ids.add(a.getAttribute("val")));
			} else if (e.getLocalName().endsWith("Ax")) {
				String[] idAndCross = new String[2];
				for (Element a : children(e)) {
					// k is 0 for axId and 1 for crossAx, so idAndCross holds {id, crossed id}; a
					// missing child leaves a null.
					int k = List.of("axId", "crossAx").indexOf(a.getLocalName());
					if (k >= 0) {
						idAndCross[k] = a.getAttribute("val");
					}
				}
				axes.add(idAndCross[0]);
				crossings.add(idAndCross);
			}
		}
		assertTrue(group != null, name + " has no " + tag);
		// Comparing TreeSets ignores order and duplicates: the group's ids must equal the set of
		// ids from every axis in the plot area.
		assertEquals(axes, ids, name + " axis ids");
		for (String[] c : crossings) {
			// Each axis's crossAx must equal the axId of some other axis; o != c excludes the axis
			// itself by reference.
			assertTrue(crossings.stream().anyMatch(o -> o != c && o[0].equals(c[1])), name + " crossAx " + c[1]);
		}
		return group;
	}

	/** The local names of the children of e, joined by spaces. */
	static String names(Element e) {
		// E.g. a bar group with two series gives "barDir grouping ser ser gapWidth axId axId".
		return String.join(" ", children(e).stream().map(Node::getLocalName).toList());
	}

	@Test
	void embeddedColumnChartAndLineChartSheet() throws Exception {
		// The line chart goes to a chart sheet and the column chart is embedded in Data; the
		// embedded one is expected as chart1 and the chart sheet's as chart2.
		Map<String, byte[]> parts = export(chart(new LineChartFormat(), "Lines", 2), chart(new BarFormat(), "Columns", 2));
		Element bar = group(parts, "xl/charts/chart1.xml", "barChart");
		assertEquals("barDir grouping ser ser gapWidth axId axId", names(bar));
		// The first two children, barDir and grouping, are checked by their val attributes.
		assertEquals("col clustered", ((Element) bar.getFirstChild()).getAttribute("val") + " "
				+ ((Element) bar.getFirstChild().getNextSibling()).getAttribute("val"));
		// Index 3 is the second series (after barDir, grouping and the first ser), so S1 over
		// column C is expected.
		Element ser = children(bar).get(3);
		assertEquals("idx order tx spPr cat val", names(ser));
		// getTextContent joins the name, category range and value range with no separator.
		assertEquals("S1Data!$A$2:$A$4Data!$C$2:$C$4", ser.getTextContent());
		String chart1 = Zips.text(parts, "xl/charts/chart1.xml");
		assertTrue(chart1.contains("<a:t>Columns</a:t>") && chart1.contains("<c:legendPos val=\"r\"/>"), chart1);
		Element line = group(parts, "xl/charts/chart2.xml", "lineChart");
		assertEquals("grouping ser ser axId axId", names(line));
		assertTrue(Zips.text(parts, "xl/charts/chart2.xml").contains("<a:t>Lines</a:t>"));
		String drawing1 = Zips.text(parts, "xl/drawings/drawing1.xml");
		String drawing2 = Zips.text(parts, "xl/drawings/drawing2.xml");
		// The embedded chart must be cell-anchored and the chart sheet's chart absolute.
		assertTrue(drawing1.contains("<xdr:twoCellAnchor>") && drawing1.contains("<c:chart "), drawing1);
		assertTrue(drawing2.contains("<xdr:absoluteAnchor>") && drawing2.contains("<c:chart "), drawing2);
		// Each drawing's relationships point to its own chart, and the chart sheet links to
		// drawing2.
		assertTrue(Zips.text(parts, "xl/drawings/_rels/drawing1.xml.rels").contains("Target=\"../charts/chart1.xml\""));
		assertTrue(Zips.text(parts, "xl/drawings/_rels/drawing2.xml.rels").contains("Target=\"../charts/chart2.xml\""));
		assertTrue(Zips.text(parts, "xl/chartsheets/_rels/sheet1.xml.rels").contains("../drawings/drawing2.xml"));
	}

	@Test
	void secondaryLineGroupKeepsItsCrossing() throws Exception {
		// One bar series on group 0, plus a second axis group holding a line group with index 1.
		Chart c = chart(new BarFormat(), "Combo", 1);
		AxisGroup g = new AxisGroup();
		g.setCategoryAxis(new Axis());
		// These secondary axes get no category or value ranges.
		g.setValueAxis(new Axis());
		ChartGroup line = new ChartGroup(1, new LineChartFormat());
		g.getChartGroups().add(line);
		c.getAxisGroups().add(g);
		ChartSeries s = new ChartSeries(line, 1);
		s.setYValues(new ChartDataSource("Data!$C$2:$C$4"));
		c.addSeries(s);
		// No chart sheet is passed, so the combo chart is the only chart and is exported as
		// chart1.
		Element plot = (Element) Zips.xml(export(null, c), "xl/charts/chart1.xml").getElementsByTagNameNS("*", "plotArea").item(0);
		// Two catAx elements show that the secondary group has its own category axis; the second
		// one must carry a crosses child.
		List<Element> axes = children(plot).stream().filter(e -> e.getLocalName().equals("catAx")).toList();
		assertEquals(2, axes.size());
		assertTrue(names(axes.get(1)).contains("crosses"), names(axes.get(1)));
	}

	@Test
	void everyFamilyWritesItsElementWithItsSeries() throws Exception {
		// A PieFormat with a hole size is expected as doughnutChart, while a plain one is expected
		// as pieChart.
		PieFormat doughnut = new PieFormat();
		doughnut.setHoleSize(50);
		BubbleChartType bubble = new BubbleChartType();
		bubble.setSizeRepresents(2);
		bubble.setShowNegBubbles(true);
		// Each case pairs a type record with the element it should export as; a LineChartFormat
		// becomes stockChart and a BarFormat becomes bar3DChart through the settings added in the
		// loop.
		Object[][] cases = {{new PieFormat(), "pieChart"}, {doughnut, "doughnutChart"}, {new AreaChartFormat(), "areaChart"},
				{new ScatterChart(), "scatterChart"}, {new RadarChart(), "radarChart"}, {new FilledRadarChart(), "radarChart"},
				{bubble, "bubbleChart"}, {new LineChartFormat(), "stockChart"},
				{new SurfaceType(), "surface3DChart"}, {new BarFormat(), "bar3DChart"}};
		Chart[] charts = new Chart[cases.length];
		for (int i = 0; i < cases.length; i++) {
			String tag = (String) cases[i][1];
			// The stock case gets three series and every other case gets two.
			charts[i] = chart((ChartTypeRecord) cases[i][0], tag, tag.equals("stockChart") ? 3 : 2);
			AxisGroup g = charts[i].getAxisGroups().get(0);
			if (tag.equals("stockChart")) {
				// The stockChart case relies on hi-low lines set on the line group.
				g.getChartGroups().get(0).setHiLowLines(new ChartLine(new LineFormat()));
			} else if (tag.endsWith("3DChart")) {
				// A 3D format plus a series axis with a category range is what the two 3DChart
				// cases rely on.
				g.setChart3DFormat(new Chart3DFormat());
				g.setSeriesAxis(new Axis());
				g.getSeriesAxis().setCategoryRange(new CategoryRange());
			}
		}
		// All ten charts are embedded in the Data sheet and are expected in order as chart1 to
		// chart10.
		Map<String, byte[]> parts = export(null, charts);
		for (int i = 0; i < cases.length; i++) {
			String tag = (String) cases[i][1];
			Element group = group(parts, "xl/charts/chart" + (i + 1) + ".xml", tag);
			List<Element> series = children(group).stream().filter(e -> e.getLocalName().equals("ser")).toList();
			// Only the bubble case checks the trailing children: bubbleScale, showNegBubbles and
			// sizeRepresents must follow the series and come before the axis ids.
			assertTrue(!tag.equals("bubbleChart") || names(group).endsWith("ser bubbleScale showNegBubbles sizeRepresents axId axId"));
			assertEquals(tag.equals("stockChart") ? 3 : 2, series.size(), tag);
			for (int s = 0; s < series.size(); s++) {
				String col = "$" + (char) ('B' + s);
				// Series s must carry the name S+s and reference its own column, e.g. s=2 looks
				// for S2 and Data!$D$2:$D$4.
				assertTrue(series.get(s).getTextContent().contains("S" + s), tag + " series name");
				assertTrue(series.get(s).getTextContent().contains("Data!" + col + "$2:" + col + "$4"), tag + " values");
			}
		}
	}
}
