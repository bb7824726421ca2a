/*
 * Sends the reply to a POST; unlike the other send methods here, neither branch sets a status, so
 * the body path writes the serialized entity under whatever status the response already holds.
 */
package net.obvevo.parquet.http.response.impl;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Starts at 201 Created, which stands with or without an entity body.
 */
public class PostResponseBuilderImpl extends ResponseBuilderImpl {

	public PostResponseBuilderImpl(Request request, Response response,
			EntityFactory entityFactory, Serializer serializer,
			HashStrategy hashStrategy, Logger logger) {
		super(request, response, entityFactory, serializer, hashStrategy, logger);
		response.setStatusCode(HttpStatus.CREATED.getCode());
	}

	public void send() {
		if (!response.isCommitted()) {
			if (!entityBuilder.empty()) {
				// Example: after content is added the reply carries the serialized bytes with the
				// constructor's 201 unless the status was changed first; with nothing added it
				// ends with that status and no body.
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
