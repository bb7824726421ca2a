package net.obvevo.parquet.http.response;

import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.etag.ETag;

/**
 * Sits in type hierarchy between specific response builders and base
 * {@link ResponseBuilder} type. Adds methods that are common to response
 * builders for POST, PUT and PATCH requests as well as the GET request.
 *
 */
public interface ETagResponseBuilder extends ResponseBuilder {

	ETagResponseBuilder eTag(ETag eTag);

	/**
	 * Takes no ETag argument, unlike the overload above it.
	 */
	ETagResponseBuilder eTag();

	/**
	 * Returns the narrower ETag builder type so calls can keep chaining.
	 */
	ETagResponseBuilder lastModified(HttpDate lastModified);
	
}
