/*
 * Echoes a TRACE request: status 200, Content-Type message/http, and the request line and headers
 * as received for the body.
 */
package net.obvevo.parquet.http.container;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import java.util.Map;

import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.Handler;
import org.vertx.java.core.http.HttpVersion;

/**
 * Type {@code TraceHandler} handles any request, returning it as the
 * body.
 *
 */
public class TraceHandler implements Handler<YokeRequest> {

	private static final String CRLF = "\r\n";

	@Override
	public void handle(YokeRequest event) {
		StringBuilder message = new StringBuilder();
		message.append(event.method()).append(' ').append(event.uri())
				.append(event.version() == HttpVersion.HTTP_1_0 ? " HTTP/1.0" : " HTTP/1.1")
				.append(CRLF);
		for (Map.Entry<String, String> header : event.headers()) {
			message.append(header.getKey()).append(": ").append(header.getValue()).append(CRLF);
		}
		event.response().setStatusCode(HttpStatus.OK.getCode());
		event.response().putHeader("Content-Type", "message/http");
		event.response().end(message.toString());
	}

}
