package com.tf.cvcalc.doc;

/** A book as the writers see it. */
public class CVBook extends Workbook {
}
