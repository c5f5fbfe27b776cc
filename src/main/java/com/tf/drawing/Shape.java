package com.tf.drawing;

import com.tf.common.imageutil.ImageData;
import java.awt.Rectangle;

/** A drawing object of a sheet: type, id, bounds in twips, text, format, image and anchor. */
public class Shape {
	public static final int RECT = 1, ROUND_RECT = 2, OVAL = 3, ARC = 19, LINE = 20, PICTURE = 75, TEXT_BOX = 202;

	private int shapeType, shapeId;
	private String name;
	private ImageData imageData;
	private Rectangle bounds = new Rectangle();
	private boolean visible = true;
	private ShapeText text;
	private ShapeFormat shapeFormat = new ShapeFormat();
	private Object clientAnchor;

	public int getShapeType() { return shapeType; }
	public void setShapeType(int v) { shapeType = v; }
	public int getShapeId() { return shapeId; }
	public void setShapeId(int v) { shapeId = v; }
	public String getName() { return name; }
	public void setName(String v) { name = v; }
	/** The picture, or null unless this is a picture. */
	public ImageData getImageData() { return imageData; }
	public void setImageData(ImageData v) { imageData = v; }
	public Rectangle getBounds() { return bounds; }
	public void setBounds(Rectangle v) { bounds = v; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
	public ShapeText getText() { return text; }
	public void setText(ShapeText v) { text = v; }
	public ShapeFormat getShapeFormat() { return shapeFormat; }
	/** The anchor; a CalcClientAnchor for a shape on a sheet. */
	public Object getClientAnchor() { return clientAnchor; }
	public void setClientAnchor(Object v) { clientAnchor = v; }
}
