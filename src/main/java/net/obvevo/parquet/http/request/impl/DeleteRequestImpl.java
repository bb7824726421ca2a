/*
 * Wraps a YokeRequest as a DELETE request and pairs it with a DeleteResponseBuilderImpl. The
 * builder is handed this request and the response field inherited from RequestImpl, which is only
 * read after the super call has run. One builder is made per request, and responseBuilder returns
 * that same instance on every call.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.DeleteRequest;
import net.obvevo.parquet.http.response.DeleteResponseBuilder;
import net.obvevo.parquet.http.response.impl.DeleteResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP DELETE request, with its one response builder.
 */
public class DeleteRequestImpl extends RequestImpl implements DeleteRequest {

	private final DeleteResponseBuilder responseBuilder;

	public DeleteRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// Created once here, so every caller of responseBuilder shares the same builder and any
		// state it gathers.
		this.responseBuilder = new DeleteResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeleteResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
