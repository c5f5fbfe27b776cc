package com.tf.io;

/** A file named by a path string. */
public class XFile {
	private final String path;

	public XFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
