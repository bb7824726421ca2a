/*
 * Answers any request with status 404 and no body, ending the response at once without reading
 * anything from the request.
 */
package net.obvevo.parquet.http.container;

import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.Handler;
import org.vertx.java.core.http.HttpServerRequest;

/**
 * Type {@code NotFoundHandler} handles any request, returning 
 * HTTP 404 Not Found.
 *
 */
public class NotFoundHandler implements Handler<HttpServerRequest>{

	@Override
	public void handle(HttpServerRequest event) {
		event.response().setStatusCode(HttpStatus.NOT_FOUND.getCode());
		event.response().end();
	}

}
