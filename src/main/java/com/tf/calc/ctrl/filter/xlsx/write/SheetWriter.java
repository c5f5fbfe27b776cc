package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.formula.FormulaConvertContext;

import java.util.List;

/**
 * Base for worksheet parts; the part file name is derived from the sheet index.
 */
public abstract class SheetWriter extends PartBase implements SheetContext {

    protected Sheet workbook;
    
    protected WorkbookWriter sheetModel;
    
    /** The number of the sheet. */
    protected int sheetIndex;

    protected transient int cachedIndex;
    
    
    public SheetWriter(String name, Sheet _workbook, WorkbookWriter _sheetWorkbookPart, int _index) {
        super(name);
        
        workbook = _workbook;
        sheetModel = _sheetWorkbookPart;
        
        sheetIndex = _index;
    }
    
    
    public String getFileName() {
        // For example, index 3 gives "sheet3.xml".
        return "sheet" + sheetIndex + ".xml";
    }
    
    
    // collects the drawing parts among the child parts
    public void collectDrawingParts(List result) {
        // Only ShapeDrawingPart children are added, in child order. A null child list adds
        // nothing.
        if(children != null) {
            for(PartNode p : (List<PartNode>) children) {
                if(p instanceof ShapeDrawingPart) {
                    result.add(p);
                }
            }
        }
    }
    
    
    public int getDrawingIndexBase() {
        return sheetModel.getDrawingPartCount();
    }
    
    
    public FormulaConvertContext getFormulaContext() {
        return sheetModel.getFormulaContext();
    }
    
    
}
