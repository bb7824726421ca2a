package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.OptionsRequestHandler;

/**
 * RESTful options.
 */
public interface OptionsResource {

	/**
	 * Asynchronous options request.
	 *
	 * @return the {@link OptionsRequestHandler} for responding to the request.
	 */
	OptionsRequestHandler options();
}
