package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.GetRequestHandler;

/**
 * Resource that provides only asynchronous GET requests.
 */
public interface Resource {

	/**
	 * The URI that identifies the resource.
	 *
	 * @return the URI that identifies the resource.
	 */
	String uri();

	/**
	 * Asynchronous GET request.
	 *
	 * @return the {@link GetRequestHandler} for responding to the request.
	 */
	GetRequestHandler get();
}
