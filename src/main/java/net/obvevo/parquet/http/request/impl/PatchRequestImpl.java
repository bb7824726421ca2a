/*
 * Wraps a YokeRequest as a PATCH request on top of BodyRequestImpl, unlike DELETE, GET and
 * OPTIONS, which extend RequestImpl directly. Its PatchResponseBuilderImpl gets this request and
 * the inherited response field, which is read only after the super call. One builder per request
 * is kept, and responseBuilder returns it unchanged.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PatchRequest;
import net.obvevo.parquet.http.response.PatchResponseBuilder;
import net.obvevo.parquet.http.response.impl.PatchResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP PATCH request, with its one response builder.
 */
public class PatchRequestImpl extends BodyRequestImpl implements PatchRequest {

	private final PatchResponseBuilder responseBuilder;

	public PatchRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// Made once here, so every caller of responseBuilder shares one builder for this exchange.
		this.responseBuilder = new PatchResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PatchResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
