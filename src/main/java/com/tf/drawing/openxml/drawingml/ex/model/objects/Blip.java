package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** A picture reference: the relationship id of the embedded (or linked) image. */
public class Blip {
	private String compressionState;
	private String embedId;
	private String linkId;

	public Blip(String embedId) {
		this.embedId = embedId;
	}

	public String getCompressionState() {
		return compressionState;
	}

	public String getEmbedId() {
		return embedId;
	}

	public String getLinkId() {
		return linkId;
	}
}

