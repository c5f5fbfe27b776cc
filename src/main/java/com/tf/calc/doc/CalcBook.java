package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;

/** The book to create: {@code new CalcBook()}. */
public class CalcBook extends CVBook {
}
