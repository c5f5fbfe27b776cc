package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.ST_ContentType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

/** A media part xl/media/imageN.ext holding the bytes of one picture. */
public class ImagePart extends PartBase {
	private final ImageData image;
	private final int index;

	public ImagePart(ImageData image, int index, String basePath) {
		super(basePath);
		this.image = image;
		this.index = index;
	}

	public ImageData getImage() {
		return image;
	}

	/** The bytes are the picture's own; nothing to build. */
	@Override
	public boolean writeContent() {
		return true;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(image.getData());
	}

	@Override
	public String getFileName() {
		return "image" + index + "." + image.getExtension();
	}

	@Override
	public URI getRelationshipType() {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
	}

	@Override
	protected String getContentType() {
		return image.getContentType();
	}

	/** One Default entry per extension, shared by all pictures with that extension. */
	@Override
	public void addContentType(List list) throws OpenXmlException {
		for (Object o : list) {
			if (o instanceof CT_Default && ((CT_Default) o).getExtension().equalsIgnoreCase(image.getExtension())) {
				return;
			}
		}
		list.add(new CT_Default(image.getExtension(), new ST_ContentType(getContentType())));
	}
}
