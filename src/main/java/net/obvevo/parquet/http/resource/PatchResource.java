package net.obvevo.parquet.http.resource;

import net.obvevo.parquet.http.handler.PatchRequestHandler;

/**
 * RESTful patch.
 */
public interface PatchResource {

	/**
	 * Asynchronous patch request.
	 *
	 * @return the {@link PatchRequestHandler} for responding to the request.
	 */
	PatchRequestHandler patch();
}
