/*
 * Adds typed ResponseHeaders and a committed flag, which the send methods check before writing, to
 * the Vert.x response.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.http.header.ResponseHeaders;

import org.vertx.java.core.http.HttpServerResponse;

/**
 * Wrapper around the basic HttpServerResponse interface.
 * 
 */
public interface Response extends HttpServerResponse {
	
	ResponseHeaders headers();

	boolean isCommitted();

}
