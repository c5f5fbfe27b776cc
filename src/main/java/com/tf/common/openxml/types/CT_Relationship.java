/*
 * An immutable value created by CT_Relationships with ids rId1, rId2 and so on. External tells the
 * target mode apart from a package-internal target.
 */
package com.tf.common.openxml.types;

import java.net.URI;

/** One relationship of a part: id, type, target and target mode. */
public class CT_Relationship {
	private final String id;
	private final URI type;
	private final URI target;
	private final boolean external;

	public CT_Relationship(String id, URI type, URI target, boolean external) {
		this.id = id;
		this.type = type;
		this.target = target;
		this.external = external;
	}

	public String getId() {
		return id;
	}

	public URI getType() {
		return type;
	}

	public URI getTarget() {
		return target;
	}

	public boolean isExternal() {
		return external;
	}
}
