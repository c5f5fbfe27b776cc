package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.util.ItemList;

/** The book's external links, in reference order. */
public class ExternalLinkList extends ItemList {
	public ExternalBook get(int index) {
		return (ExternalBook) getItems()[index];
	}
}
