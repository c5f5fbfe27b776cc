package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** A preset pattern (e.g. "pct50") with "RRGGBB" foreground and background colours. */
public class PatternFill {
	private final String preset;
	private final String foreground;
	private final String background;

	public PatternFill(String preset, String foreground, String background) {
		this.preset = preset;
		this.foreground = foreground;
		this.background = background;
	}

	public String getPreset() {
		return preset;
	}

	public String getForeground() {
		return foreground;
	}

	public String getBackground() {
		return background;
	}
}
