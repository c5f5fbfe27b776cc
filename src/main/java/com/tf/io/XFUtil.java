package com.tf.io;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Stream helpers for XFile. */
public final class XFUtil {
	private XFUtil() {
	}

	/** A buffered stream that writes the file. */
	public static OutputStream getOutputStream(XFile file) throws IOException {
		return new BufferedOutputStream(new FileOutputStream(file.getPath()));
	}
}
