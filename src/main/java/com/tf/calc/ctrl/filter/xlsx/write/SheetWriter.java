/*
 * Base for a sheet part that keeps the sheet, its index and the owning workbook writer. It names
 * its file from the index, gathers drawing child parts, and asks the workbook writer for the
 * drawing index base and the formula context.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.formula.FormulaConvertContext;

import java.util.List;

public abstract class SheetWriter extends PartBase implements SheetContext {

    protected Sheet sheet;
    
    protected WorkbookWriter workbookPart;
    
    /** The number of the sheet. */
    protected int sheetIndex;

    protected transient int cachedIndex;
    
    
    public SheetWriter(String basePath, Sheet _sheet, WorkbookWriter _workbookPart, int _index) {
        super(basePath);
        
        sheet = _sheet;
        workbookPart = _workbookPart;
        
        sheetIndex = _index;
    }
    
    
    /**
     * For example, a sheetIndex of 3 gives sheet3.xml.
     */
    public String getFileName() {
        return "sheet" + sheetIndex + ".xml";
    }
    
    
    // collects the drawing parts among the child parts
    public void collectDrawingParts(List result) {
        // Appends ShapeDrawingPart children to result without clearing it; a null children list
        // adds nothing.
        if(children != null) {
            for(PartNode p : children) {
                if(p instanceof ShapeDrawingPart) {
                    result.add(p);
                }
            }
        }
    }
    
    
    public int getDrawingIndexBase() {
        // Reads the workbook writer's drawing part count at the moment of the call, so the result
        // depends on when it is called.
        return workbookPart.getDrawingPartCount();
    }
    
    
    public FormulaConvertContext getFormulaContext() {
        return workbookPart.getFormulaContext();
    }
    
    
}
