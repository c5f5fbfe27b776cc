package com.tf.cvcalc.base.util;

import java.util.Arrays;

/** A growable list of items; the array from getItems() may be longer than getCount(). */
public class ItemList {
	private ListItem[] items = new ListItem[4];
	private int count;

	/** Appends an item and returns its index. */
	public int add(ListItem item) {
		if (count == items.length) {
			items = Arrays.copyOf(items, count * 2);
		}
		items[count] = item;
		return count++;
	}

	public int getCount() {
		return count;
	}

	public ListItem[] getItems() {
		return items;
	}
}
