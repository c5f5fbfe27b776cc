package com.tf.cvcalc.doc.filter;

/** An option a filter offers; the xlsx filters offer none. */
public class FilterParameter {
}
