/*
 * A media type as type and subtype, compared without regard to case; a "*" part matches any value.
 */
package net.obvevo.parquet.http;

import net.obvevo.parquet.util.Assert;

public class MediaType implements Compatible<MediaType> {

	public static final MediaType ANY = new MediaType("*", "*");
	public static final MediaType APPLICATION_JSON = new MediaType("application", "json");
	public static final MediaType APPLICATION_XML = new MediaType("application", "xml");

	private static final String WILDCARD = "*";

	private final String type;
	private final String subtype;

	public MediaType(String type, String subtype) {
		Assert.notEmpty(type);
		Assert.notEmpty(subtype);
		this.type = type;
		this.subtype = subtype;
	}

	/**
	 * Parses "type/subtype", ignoring any parameters after a ';'.
	 */
	public static MediaType parse(String value) {
		// "Application/JSON; q=0.5" splits into "Application" and "JSON".
		String[] parts = value.split(";")[0].trim().split("/");
		// A value without exactly one '/', such as "json", fails here.
		Assert.isTrue(parts.length == 2, String.format("%s is not a media type.", value));
		return new MediaType(parts[0].trim(), parts[1].trim());
	}

	@Override
	public boolean compatible(MediaType that) {
		return matches(type, that.type) && matches(subtype, that.subtype);
	}

	private static boolean matches(String part, String other) {
		return WILDCARD.equals(part) || WILDCARD.equals(other) || part.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		// The hash uses the lowercased text, so it agrees with the case-insensitive equals.
		return toString().toLowerCase().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MediaType && toString().equalsIgnoreCase(obj.toString());
	}

	@Override
	public String toString() {
		return type + "/" + subtype;
	}
}
