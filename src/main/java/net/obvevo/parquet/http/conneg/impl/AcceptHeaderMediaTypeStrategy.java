/*
 * Reads the acceptable media types from the request's Accept header; no header gives an empty set.
 */
package net.obvevo.parquet.http.conneg.impl;

import java.util.Set;
import java.util.TreeSet;

import net.obvevo.parquet.http.conneg.AcceptableMediaType;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;

import org.vertx.java.core.http.HttpServerRequest;

public class AcceptHeaderMediaTypeStrategy implements MediaTypeStrategy {

	/**
	 * A malformed entry is skipped, as RequestImpl does with charsets and languages.
	 */
	@Override
	public Set<AcceptableMediaType> acceptableMediaTypes(HttpServerRequest request) {
		Set<AcceptableMediaType> acceptable = new TreeSet<AcceptableMediaType>();
		String accept = request.headers().get("Accept");
		if (accept != null) {
			for (String entry : accept.split(",")) {
				try {
					acceptable.add(AcceptableMediaType.parse(entry));
				} catch (IllegalArgumentException e) {
				}
			}
		}
		return acceptable;
	}
}
