/*
 * Contract for adding content types to a list and reporting a count.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

import java.util.List;

public interface ContentTypeProvider {
    public void addContentTypes (List ctTypesList);
    public int getCount ();
}
