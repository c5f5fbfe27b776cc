package com.tf.drawing.openxml.drawingml.ex.model.objects;

/** The cNvPr data of a drawing object: its id, name and description. */
public class NonVisualDrawingProps {
	private final Id id;
	private final String name;
	private String description;

	public NonVisualDrawingProps(int id, String name) {
		this.id = new Id(id);
		this.name = name;
	}

	public Id getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/** A drawing object id, unique within its drawing. */
	public static class Id {
		private final int value;

		public Id(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}
}
