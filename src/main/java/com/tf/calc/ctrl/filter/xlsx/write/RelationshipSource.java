package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;

import java.util.List;

/** A part that owns image parts, so an image already written can be shared. */
public interface RelationshipSource {
	/** The image part already holding this image (same instance), or null. */
	ImagePart findImagePart(ImageData image);

	int getImageCount();

	/** Adds the image parts of this part and its children to the list. */
	void collectImages(List result);
}
