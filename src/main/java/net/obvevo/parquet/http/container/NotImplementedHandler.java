/*
 * Answers any request with status 501 and no body; RouterBuilder mounts it for CONNECT on every
 * path, and for TRACE when tracing is off.
 */
package net.obvevo.parquet.http.container;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.Handler;

/**
 * Type {@code NotImplementedHandler} handles any request, returning 
 * HTTP 501 Not Implemented.
 *
 */
public class NotImplementedHandler implements Handler<YokeRequest>{

	@Override
	public void handle(YokeRequest event) {
		event.response().setStatusCode(HttpStatus.NOT_IMPLEMENTED.getCode());
		event.response().end();
	}

}
