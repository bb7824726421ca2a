package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.PostRequestHandler;

/**
 * RESTful post.
 */
public interface PostResource {

	/**
	 * Asynchronous post request.
	 *
	 * @return the {@link PostRequestHandler} for responding to the request.
	 */
	PostRequestHandler post();
}
