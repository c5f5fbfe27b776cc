package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.util.ItemList;

/** A list of DefinedName entries (add-in names, names cached from an external book). */
public class NameTable extends ItemList {
}
