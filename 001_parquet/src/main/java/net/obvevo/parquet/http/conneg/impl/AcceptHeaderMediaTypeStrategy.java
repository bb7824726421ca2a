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
	 * A malformed entry throws, which RequestImpl turns into an empty set.
	 */
	@Override
	public Set<AcceptableMediaType> acceptableMediaTypes(HttpServerRequest request) {
		Set<AcceptableMediaType> acceptable = new TreeSet<AcceptableMediaType>();
		String accept = request.headers().get("Accept");
		if (accept != null) {
			for (String entry : accept.split(",")) {
				acceptable.add(AcceptableMediaType.parse(entry));
			}
		}
		return acceptable;
	}
}
