/*
 * Builds the x:ClientData element of a VML note shape for a cell comment. The constructor copies
 * four values into fields: the shape's cell anchor, with its offsets converted to pixels, the
 * horizontal text alignment, and the comment's row, column and visibility. buildXml then
 * serializes whatever the fields hold at call time. Any setter called between construction and
 * buildXml therefore changes the output.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.doc.CalcClientAnchor;
import com.tf.cvcalc.doc.CalcShapeText;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.drawing.Shape;
import com.tf.drawing.ShapeText;
import com.tf.drawing.vml.model.VmlModel;

public class ClientDataModel implements VmlModel {
    /**
     * Set to Note by the constructor and written unchanged as the ObjectType attribute.
     */
    private String objectType;
    private boolean moveWithCells;
    private boolean sizeWithCells;

    /**
     * Anchor fields: column and row indices are copied from the CellAnchor as given, while the
     * four offsets are pixel values converted by UnitConverter.toPixels.
     */
    private int leftColumn;
    private int leftOffset;
    private int topRow;
    private int topOffset;
    private int rightColumn;
    private int rightOffset;
    private int bottomRow;
    private int bottomOffset;

    /**
     * Null when the shape has no text, and then no TextHAlign element is written.
     */
    private String textAlign;
    private boolean autoFill;

    /**
     * Cell of the comment, from CommentInfo, written as x:Row and x:Column.
     */
    private int row;
    private int column;
    private boolean visible;

    public ClientDataModel (Shape shape, CommentInfo info){
        objectType = "Note";
        initialize(shape, info);
    }

    private void initialize (Shape shape, CommentInfo info){
        moveWithCells = true;
        sizeWithCells = true;

        // The shape's client anchor must be a CalcClientAnchor, or this cast throws
        // ClassCastException.
        CellAnchor anchor = ((CalcClientAnchor)shape.getClientAnchor()).getCellAnchor();

        leftColumn = anchor.getLeftColumn();
        leftOffset = UnitConverter.toPixels(anchor.getLeftOffset());
        topRow = anchor.getTopRow();
        topOffset = UnitConverter.toPixels(anchor.getTopOffset());
        rightColumn = anchor.getRightColumn();
        rightOffset = UnitConverter.toPixels(anchor.getRightOffset());
        bottomRow = anchor.getBottomRow();
        bottomOffset = UnitConverter.toPixels(anchor.getBottomOffset());

        ShapeText modelText = shape.getText();

        if (modelText != null){
            // The text must be a CalcShapeText; its horizontal alignment is mapped to a name by
            // ChartTypeChecker.
            textAlign = ChartTypeChecker.toTextAlign(((CalcShapeText)modelText).getHorizontalAlignment());
        }

        // AutoFill starts false, so buildXml writes AutoFill with False text unless
        // setAutoFill(true) is called first.
        autoFill = false;

        row = info.getRow();
        column = info.getColumn();

        visible = info.isVisible();
    }

    public String buildXml (){
        StringBuffer buffer = new StringBuffer();

        buffer.append("<x:ClientData");
        buffer.append(" ObjectType=\"" + objectType + "\"");
        buffer.append(">\n");

        // A true flag is written as an empty element, and false as an element holding the text
        // False; the same rule applies to SizeWithCells and AutoFill.
        if (moveWithCells){
            buffer.append("<x:MoveWithCells/>\n");
        }
        else{
            buffer.append("<x:MoveWithCells>False</x:MoveWithCells>\n");
        }

        if (sizeWithCells){
            buffer.append("<x:SizeWithCells/>\n");
        }
        else{
            buffer.append("<x:SizeWithCells>False</x:SizeWithCells>\n");
        }

        //leftColumn, leftOffset, topRow, topOffset, rightColumn, rightOffset, bottomRow, bottomOffset
        buffer.append("<x:Anchor>");
        // Eight comma-separated values in the order of the comment above. With left column 1
        // offset 15, top row 0 offset 10, right column 3 offset 15 and bottom row 4 offset 4, the
        // text is 1, 15, 0, 10, 3, 15, 4, 4.
        buffer.append(leftColumn + ", " + leftOffset + ", " + topRow + ", " + topOffset + ", " + rightColumn + ", " +
                      rightOffset + ", " + bottomRow + ", " + bottomOffset);
        buffer.append("</x:Anchor>\n");

        //x:TextHAlign
        if (textAlign != null && (!textAlign.equalsIgnoreCase("left"))){
            buffer.append("<x:TextHAlign>" + textAlign + "</x:TextHAlign>");
        }

        //x:AutoFill
        if (autoFill){
            buffer.append("<x:AutoFill/>\n");
        }
        else{
            buffer.append("<x:AutoFill>False</x:AutoFill>\n");
        }

        //ROW
        buffer.append("<x:Row>" + row + "</x:Row>\n");

        //COL
        buffer.append("<x:Column>" + column + "</x:Column>\n");

        //x:VISIBLE
        if (visible){
            buffer.append("<x:Visible/>");
        }

        buffer.append("</x:ClientData>");

        return (buffer.toString().equals("<x:ClientData/>")) ? null : buffer.toString();
    }

    public boolean isAutoFill (){
        return autoFill;
    }

    public void setAutoFill (boolean autoFill){
        this.autoFill = autoFill;
    }

    public int getBottomOffset (){
        return bottomOffset;
    }

    public void setBottomOffset (int bottomOffset){
        this.bottomOffset = bottomOffset;
    }

    public int getBottomRow (){
        return bottomRow;
    }

    public void setBottomRow (int bottomRow){
        this.bottomRow = bottomRow;
    }

    public int getColumn (){
        return column;
    }

    public void setColumn (int column){
        this.column = column;
    }

    public boolean isVisible (){
        return visible;
    }

    public void setVisible (boolean visible){
        this.visible = visible;
    }

    public int getLeftColumn (){
        return leftColumn;
    }

    public void setLeftColumn (int leftColumn){
        this.leftColumn = leftColumn;
    }

    public int getLeftOffset (){
        return leftOffset;
    }

    public void setLeftOffset (int leftOffset){
        this.leftOffset = leftOffset;
    }

    public boolean isMoveWithCells (){
        return moveWithCells;
    }

    public void setMoveWithCells (boolean moveWithCells){
        this.moveWithCells = moveWithCells;
    }

    public String getObjectType (){
        return objectType;
    }

    public void setObjectType (String objectType){
        this.objectType = objectType;
    }

    public int getRightColumn (){
        return rightColumn;
    }

    public void setRightColumn (int rightColumn){
        this.rightColumn = rightColumn;
    }

    public int getRightOffset (){
        return rightOffset;
    }

    public void setRightOffset (int rightOffset){
        this.rightOffset = rightOffset;
    }

    public int getRow (){
        return row;
    }

    public void setRow (int row){
        this.row = row;
    }

    public boolean isSizeWithCells (){
        return sizeWithCells;
    }

    public void setSizeWithCells (boolean sizeWithCells){
        this.sizeWithCells = sizeWithCells;
    }

    public int getTopOffset (){
        return topOffset;
    }

    public void setTopOffset (int topOffset){
        this.topOffset = topOffset;
    }

    public int getTopRow (){
        return topRow;
    }

    public void setTopRow (int topRow){
        this.topRow = topRow;
    }
}
