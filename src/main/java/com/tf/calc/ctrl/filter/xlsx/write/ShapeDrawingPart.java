/*
 * Turns a sheet's shapes into one drawing part. writeContent places each shape in a DrawingModel
 * as a chart frame, a picture, a preset shape or a bare anchor. It also builds the chart and image
 * parts these refer to and adds them as child parts with relationships. PartBase then buffers the
 * XML that DrawingPartWriter produces from the model. Images are shared by instance, first within
 * this part and then by asking the workbook part. Chart and image numbers continue the counts of
 * the workbook's other parts.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;
import com.tf.cvcalc.doc.CalcClientAnchor;
import com.tf.cvcalc.doc.CalcShapeText;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.ShapeWrapper;
import com.tf.cvcalc.doc.chart.Chart;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape;
import com.tf.drawing.ShapeFormat;
import com.tf.drawing.openxml.drawingml.ex.model.objects.Blip;
import com.tf.drawing.openxml.drawingml.ex.model.objects.BlipFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.DrawingModel;
import com.tf.drawing.openxml.drawingml.ex.model.objects.Line;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NoFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.ex.model.objects.NonVisualProperties;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeElement;
import com.tf.drawing.openxml.drawingml.ex.model.objects.ShapeProperties;
import com.tf.drawing.openxml.drawingml.ex.model.objects.SolidFill;
import com.tf.drawing.openxml.drawingml.ex.model.objects.TextBody;
import com.tf.drawing.openxml.drawingml.ex.model.objects.Transform;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The part drawingN.xml: a DrawingModel of pictures, shapes and chart frames, written by DrawingPartWriter. */
public class ShapeDrawingPart extends PartBase implements RelationshipSource, ImageShapeHandler {
	/**
	 * 1440 twips make one inch, and one inch is 914400 EMU, so 635 EMU per twip.
	 */
	private static final int EMU_PER_TWIP = 635;
	private final SheetWriter owner;
	private final Sheet sheet;
	private final int index;
	private final List<Shape> shapes = new ArrayList<>();
	private final DrawingModel model = new DrawingModel();
	private final List<ImagePart> images = new ArrayList<>();
	/**
	 * Keyed by identity, so two distinct but equal ImageData objects still get separate parts.
	 */
	private final Map<ImageData, String> imageIds = new IdentityHashMap<>();
	private int chartCount;
	private int handledImages;

	public ShapeDrawingPart(SheetWriter owner, Sheet sheet, int index, String basePath) {
		super(basePath);
		this.owner = owner;
		this.sheet = sheet;
		this.index = index;
	}

	public void addShape(Shape shape) {
		shapes.add(shape);
	}

	/** Builds the model and its image and chart parts, then the XML. A chart sheet draws its chart full size. */
	@Override
	public boolean writeContent() {
		// With no shapes added and sheet type 2, the sheet's chart wrappers are gathered here.
		// Each of them is given a fixed absolute anchor instead of its own position.
		boolean chartSheet = shapes.isEmpty() && sheet.getSheetType() == 2;
		if (chartSheet) {
			IShapeList list = sheet.getShapeList();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof ShapeWrapper && ((ShapeWrapper) list.get(i)).getClientData() instanceof Chart) {
					shapes.add(list.get(i));
				}
			}
		}
		for (Shape s : shapes) {
			NonVisualProperties nv = addElement(s);
			if (chartSheet) {
				nv.setAbsoluteAnchor(0, 0, 9300000, 6000000);
			}
		}
		// The model must be complete before this call, because it serializes the model. Shapes
		// placed afterwards, including through drawImage, do not reach the XML.
		return super.writeContent();
	}

	@Override
	protected void writeContent(Writer w) throws IOException {
		try {
			new DrawingPartWriter(model, getPartDirectory()).write(w);
		} catch (UncheckedIOException e) {
			// The cause is rethrown as an IOException, so PartBase.writeContent catches it and
			// returns false instead of failing with an unchecked error.
			throw e.getCause();
		}
	}

	/** Adds a chart frame, a picture, a plain shape or (for anything else) an anchor with nothing to draw. */
	private NonVisualProperties addElement(Shape s) {
		// Chart client data wins first. A picture needs image data, or it falls through to the
		// geometry check. Types with no preset geometry still get an anchor.
		Object data = s instanceof ShapeWrapper ? ((ShapeWrapper) s).getClientData() : null;
		String geometry = geometry(s.getShapeType());
		if (data instanceof Chart) {
			return place(chartFrame(s, (Chart) data), s, s.getName(), "Chart ");
		} else if (s.getShapeType() == Shape.PICTURE && s.getImageData() != null) {
			return place(picture(s.getImageData()), s, s.getName(), "Picture ");
		} else if (geometry != null) {
			return place(plainShape(s, geometry), s, s.getName(), s.getShapeType() == Shape.TEXT_BOX ? "TextBox " : "Shape ");
		}
		return place(new NonVisualProperties(), s, s.getName(), "Shape ");
	}

	/** Gives the element its id (2 on), name (label + number unless named), bounds and anchor, and adds it. */
	private NonVisualProperties place(NonVisualProperties nv, Shape s, String name, String label) {
		// Ids start at 2 and follow insertion order. The third element gets id 4 and, when
		// unnamed, the name "Picture 3" or "Chart 3".
		int n = model.getShapes().size() + 1;
		// Only non-empty bounds overwrite the transform, so a chart frame keeps its zero transform
		// when its shape has no bounds.
		if (nv instanceof ShapeElement && s.getBounds() != null && !s.getBounds().isEmpty()) {
			((ShapeElement) nv).getShapeProperties().setTransform(transform(s.getBounds()));
		}
		nv.setNonVisualDrawingProps(new NonVisualDrawingProps(n + 1, name != null ? name : label + n));
		if (s.getClientAnchor() instanceof CalcClientAnchor) {
			CellAnchor a = ((CalcClientAnchor) s.getClientAnchor()).getCellAnchor();
			// Column and row numbers pass through unchanged. Only the in-cell offsets are
			// converted from twips to EMU.
			nv.setCellAnchor(
					new int[] {a.getLeftColumn(), a.getLeftOffset() * EMU_PER_TWIP, a.getTopRow(), a.getTopOffset() * EMU_PER_TWIP},
					new int[] {a.getRightColumn(), a.getRightOffset() * EMU_PER_TWIP, a.getBottomRow(),
							a.getBottomOffset() * EMU_PER_TWIP});
		} else {
			// Without a cell anchor the shape's bounds are used. Null bounds give an anchor of all
			// zeros.
			Transform t = transform(s.getBounds());
			nv.setAbsoluteAnchor(t.getX(), t.getY(), t.getWidth(), t.getHeight());
		}
		model.addShape(nv);
		return nv;
	}

	private static String geometry(int type) {
		switch (type) {
		case Shape.RECT: case Shape.TEXT_BOX: return "rect";
		case Shape.ROUND_RECT: return "roundRect";
		case Shape.OVAL: return "ellipse";
		case Shape.LINE: return "line";
		case Shape.ARC: return "arc";
		default: return null;
		}
	}

	private static Transform transform(Rectangle b) {
		Rectangle r = b != null ? b : new Rectangle();
		// The casts to long come before multiplying, which keeps large twip values from
		// overflowing int.
		return new Transform((long) r.x * EMU_PER_TWIP, (long) r.y * EMU_PER_TWIP, (long) r.width * EMU_PER_TWIP,
				(long) r.height * EMU_PER_TWIP);
	}

	private ShapeElement picture(ImageData image) {
		ShapeElement e = new ShapeElement();
		e.setKind("Pic");
		e.setEditAs("oneCell");
		e.setBlipFill(new BlipFill(new Blip(registerImage(image)), "stretch"));
		e.getShapeProperties().setGeometry("rect");
		return e;
	}

	private ShapeElement plainShape(Shape s, String geometry) {
		ShapeElement e = new ShapeElement();
		e.setTextBox(s.getShapeType() == Shape.TEXT_BOX);
		ShapeFormat f = s.getShapeFormat();
		ShapeProperties p = e.getShapeProperties();
		p.setGeometry(geometry);
		// A line shape gets no fill, only its stroke.
		if (s.getShapeType() != Shape.LINE) {
			p.setFill(fill(f.getFillColor()));
		}
		// Every plain shape gets a 9525-EMU (0.75 pt) outline in its line colour, or no line fill
		// when that colour is negative.
		p.setLine(new Line(9525, fill(f.getLineColor())));
		if (s.getText() != null && s.getText().getText() != null) {
			// CRLF, CR and LF all split paragraphs. The -1 limit keeps trailing empty lines.
			TextBody body = new TextBody(s.getText().getText().split("\r\n|\r|\n", -1));
			if (s.getText() instanceof CalcShapeText) {
				body.setAlignment(alignment(((CalcShapeText) s.getText()).getHorizontalAlignment()));
			}
			if (f.isSet(ShapeFormat.CUSTOM_INSET)) {
				Insets i = f.getTextInsets();
				body.setInsets(new Insets(i.top * EMU_PER_TWIP, i.left * EMU_PER_TWIP, i.bottom * EMU_PER_TWIP,
						i.right * EMU_PER_TWIP));
			}
			e.setTextBody(body);
		}
		return e;
	}

	/**
	 * Codes other than 2, 3, 4 and 7 fall back to left alignment.
	 */
	private static String alignment(int code) {
		switch (code) {
		case 2: return "ctr";
		case 3: return "r";
		case 4: return "just";
		case 7: return "dist";
		default: return "l";
		}
	}

	/** A palette colour as a solid fill; -1 (none) as no fill. */
	private Object fill(int color) {
		if (color < 0) {
			return new NoFill();
		}
		return new SolidFill(ChartTypeChecker.toColorHex(sheet.getBook().getPalette().getColor(color)));
	}

	/** A chart part numbered after the charts of the earlier drawing parts, shown in a graphic frame. */
	private ShapeElement chartFrame(Shape s, Chart chart) {
		// With parts returned holding 2 and 1 charts, this drawing's first chart gets number 4.
		// chartCount is raised before the part is built, so the next chart takes the next number.
		List earlier = new ArrayList();
		owner.workbookPart.collectDrawingParts(earlier);
		int n = chartCount + 1;
		for (Object part : earlier) {
			n += ((ShapeDrawingPart) part).getChartPartCount();
		}
		chartCount++;
		ChartPart part = new ChartPart(owner, this, sheet, s, chart, n, "xl/charts");
		// The chart part is built before it is attached, so its content exists when the
		// relationship is made.
		part.writeContent();
		ShapeElement e = new ShapeElement();
		e.setKind("GraphicFrame");
		e.getShapeProperties().setTransform(new Transform(0, 0, 0, 0));
		// The source directory gets a trailing "/". getRelativeUri drops empty segments, so the
		// target comes out relative to this drawing's directory.
		e.setChartId(addChildPart(part, getPartDirectory() + "/").getId());
		return e;
	}

	/** The relationship id for a picture: this drawing's own part, another drawing's part, or a new ImagePart. */
	private String registerImage(ImageData image) {
		// A picture already registered here reuses its id. One held by another part gets only a
		// relationship, and only an unseen image gets a new ImagePart.
		String id = imageIds.get(image);
		if (id == null) {
			ImagePart part = owner.workbookPart.findImagePart(image);
			if (part != null) {
				id = addInternalRelationship(part.getRelationshipType(), part.getRelativeUri(getPartDirectory() + "/")).getId();
			} else {
				// The image number follows the workbook's count plus this part's own. With 3 there
				// and 1 here, the new part is image5.
				part = new ImagePart(image, owner.workbookPart.getImageCount() + images.size() + 1, "xl/media");
				part.writeContent();
				images.add(part);
				id = addChildPart(part, getPartDirectory() + "/").getId();
			}
			imageIds.put(image, id);
		}
		return id;
	}

	/** The number of chart parts this drawing holds. */
	public int getChartPartCount() {
		return chartCount;
	}

	/** Draws an image a chart writer hands over as a picture over its shape. */
	public void drawImage(ImageData image, Shape shape) {
		// The image is unnamed, so it takes the default "Picture n" name.
		place(picture(image), shape, null, "Picture ");
		handledImages++;
	}

	/** The number of images drawn through drawImage. */
	public int getCount() {
		return handledImages;
	}

	public ImagePart findImagePart(ImageData image) {
		for (ImagePart part : images) {
			// The comparison is by reference, matching the identity map above.
			if (part.getImage() == image) {
				return part;
			}
		}
		return null;
	}

	public int getImageCount() {
		return images.size();
	}

	public void collectImages(List result) {
		result.addAll(images);
	}

	@Override
	public String getFileName() {
		return "drawing" + index + ".xml";
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.drawing+xml";
	}
}
