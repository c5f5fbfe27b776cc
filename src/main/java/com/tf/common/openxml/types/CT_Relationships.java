package com.tf.common.openxml.types;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The relationships of one part, numbered rId1, rId2, ... in the order they are added. */
public class CT_Relationships {
	private final List<CT_Relationship> list = new ArrayList<>();

	/** Adds a relationship with the next free id and returns it. */
	public CT_Relationship add(URI type, URI target, boolean external) {
		CT_Relationship r = new CT_Relationship("rId" + (list.size() + 1), type, target, external);
		list.add(r);
		return r;
	}

	/** The relationships of the given type, or null when there is none. */
	public CT_Relationship[] getByType(URI type) {
		List<CT_Relationship> found = new ArrayList<>();
		for (CT_Relationship r : list) {
			if (r.getType().equals(type)) {
				found.add(r);
			}
		}
		return found.isEmpty() ? null : found.toArray(new CT_Relationship[0]);
	}

	public CT_Relationship[] getAll() {
		return list.toArray(new CT_Relationship[0]);
	}
}
