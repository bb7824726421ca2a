/*
 * An Accept entry, such as "application/xml;q=0.8".
 */
package net.obvevo.parquet.http.conneg;

import net.obvevo.parquet.http.MediaType;

public class AcceptableMediaType extends Acceptable<MediaType> {

	public AcceptableMediaType(double q, MediaType mediaType) {
		super(q, mediaType);
	}

	public static AcceptableMediaType parse(String entry) {
		// The whole entry goes to MediaType.parse, which drops the ";q=" part itself, so
		// "application/xml;q=0.8" gives application/xml at q 0.8.
		return new AcceptableMediaType(q(entry), MediaType.parse(entry));
	}

	public MediaType mediaType() {
		return value;
	}
}
