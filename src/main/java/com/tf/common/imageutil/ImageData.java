package com.tf.common.imageutil;

/** The bytes of a picture and its file extension; shared pictures are the same instance. */
public class ImageData {
	private final byte[] data;
	private final String extension;

	public ImageData(byte[] data, String extension) {
		this.data = data;
		this.extension = extension;
	}

	public byte[] getData() { return data; }
	/** "png", "jpeg", "gif", "emf", ... */
	public String getExtension() { return extension; }

	/** The MIME type for the extension. */
	public String getContentType() {
		String ext = extension.toLowerCase();
		switch (ext) {
		case "jpg": return "image/jpeg";
		case "tif": return "image/tiff";
		case "emf": case "wmf": return "image/x-" + ext;
		default: return "image/" + ext;
		}
	}
}
