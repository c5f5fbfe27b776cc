package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.Shape;

/**
 * Image handler for chart specific images.
 */
public interface ImageShapeHandler {
    /**
     * Receives chart images together with the shape they belong to; getCount reports how many were
     * handled.
     */
    public void drawImage (ImageData image, Shape shape);
    public int getCount ();
}
