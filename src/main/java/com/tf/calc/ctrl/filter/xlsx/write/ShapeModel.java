package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.Shape;
import com.tf.calc.ctrl.filter.xlsx.write.VmlShapeModel;

/**
 * Local shape model type returned by VmlShapeWriter.createShapeModel.
 */
public class ShapeModel extends VmlShapeModel {

    public ShapeModel (Shape s){
        super(s);
    }
}
