/*
 * Sends the reply to a DELETE, defaulting to 204 No Content and switching to 200 OK with the
 * serialized entity once anything has been added to the builder.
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

public class DeleteResponseBuilderImpl extends ResponseBuilderImpl {

	public DeleteResponseBuilderImpl(Request request, Response response,
			EntityFactory entityFactory, Serializer serializer,
			HashStrategy hashStrategy, Logger logger) {
		super(request, response, entityFactory, serializer, hashStrategy, logger);
		response.setStatusCode(HttpStatus.NO_CONTENT.getCode());
	}

	public void send() {
		if (!response.isCommitted()) {
			// Example: a builder given no content takes the else branch and ends with the
			// constructor's 204 and no body; once the entity builder holds anything, the reply is
			// 200 carrying the serialized bytes.
			if (!entityBuilder.empty()) {
				Body body = serialize();
				// A failed serialization has already answered with its own status.
				if (!response.isCommitted()) {
					response.setStatusCode(HttpStatus.OK.getCode()).end(body.buffer());
				}
			} else {
				response.end();
			}
		}
	}
	
}
