package com.tf.cvcalc.base.util;

/** Marker for the entries of an ItemList (defined names, external books). */
public interface ListItem {
}
