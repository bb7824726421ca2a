/*
 * Pairs a relation name with a URI, both required to be non-null, and compares links by both
 * values.
 */
package net.obvevo.parquet.entity;

import java.net.URI;

import net.obvevo.parquet.util.Assert;

/**
 * A link to a related resource: its relation and its href.
 */
public class Link {

	private static final String SELF = "self";

	private final String rel;

	private final URI href;

	public Link(String rel, URI href) {
		Assert.notNull(rel);
		Assert.notNull(href);
		this.rel = rel;
		this.href = href;
	}

	/**
	 * A link with the "self" relation.
	 */
	public static Link self(URI href) {
		return new Link(SELF, href);
	}

	public String rel() {
		return rel;
	}

	public URI href() {
		return href;
	}

	@Override
	public int hashCode() {
		// Combines both fields, matching equals.
		return 31 * rel.hashCode() + href.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Link)) return false;
		Link other = (Link) obj;
		return rel.equals(other.rel) && href.equals(other.href);
	}

	@Override
	public String toString() {
		// For example, "self=/notes/1".
		return rel + "=" + href;
	}

}
