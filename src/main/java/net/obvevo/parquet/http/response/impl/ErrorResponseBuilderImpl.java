package net.obvevo.parquet.http.response.impl;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Sends the status that request.error set, with a body only when an entity was built.
 */
public class ErrorResponseBuilderImpl extends ResponseBuilderImpl {

	public ErrorResponseBuilderImpl(Request request, Response response,
			EntityFactory entityFactory, Serializer serializer,
			HashStrategy hashStrategy, Logger logger) {
		super(request, response, entityFactory, serializer, hashStrategy, logger);
	}

	public void send() {
		if (!response.isCommitted()) {
			if (!entityBuilder.empty()) {
				Body body = serialize();
				// A failed serialization has already answered with its own status.
				if (!response.isCommitted()) {
					response.end(body.buffer());
				}
			} else {
				response.end();
			}
		}
	}

}
