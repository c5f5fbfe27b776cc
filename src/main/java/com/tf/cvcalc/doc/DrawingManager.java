package com.tf.cvcalc.doc;

import com.tf.drawing.Shape;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The cell comments of a sheet, each keyed by its note shape. */
public class DrawingManager {
	private final List<CommentInfo> comments = new ArrayList<>();
	private final Map<Shape, CommentInfo> byShape = new IdentityHashMap<>();

	/** Registers a comment; its shape also belongs in the sheet's shape list. */
	public void add(Shape shape, CommentInfo info) {
		comments.add(info);
		byShape.put(shape, info);
	}

	public int size() { return comments.size(); }
	public CommentInfo get(int i) { return comments.get(i); }
	/** The comment whose note is shape, or null for any other shape. */
	public CommentInfo getCommentInfo(Shape shape) { return byShape.get(shape); }
}
