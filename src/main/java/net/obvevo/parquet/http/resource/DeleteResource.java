package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.DeleteRequestHandler;

/**
 * RESTful delete.
 */
public interface DeleteResource {

	/**
	 * Asynchronous DELETE request.
	 *
	 * @return the {@link DeleteRequestHandler} for responding to the request.
	 */
	DeleteRequestHandler delete();
}
