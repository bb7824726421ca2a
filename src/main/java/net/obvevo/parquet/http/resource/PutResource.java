package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.PutRequestHandler;

/**
 * RESTful put.
 */
public interface PutResource {

	/**
	 * Asynchronous put request.
	 * 
	 * @return the {@link PutRequestHandler} for responding to the request.
	 */
	PutRequestHandler put();
}
