/*
 * Wraps a YokeRequest as a PUT request over BodyRequestImpl and attaches one
 * PutResponseBuilderImpl. The builder takes this request and the inherited response field, which
 * is only read after the super call has run. The same builder instance is returned by every
 * responseBuilder call.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PutRequest;
import net.obvevo.parquet.http.response.PutResponseBuilder;
import net.obvevo.parquet.http.response.impl.PutResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP PUT request, with its one response builder.
 */
public class PutRequestImpl extends BodyRequestImpl implements PutRequest {

	private final PutResponseBuilder responseBuilder;

	public PutRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// Created once per request, so callers of responseBuilder all work on one builder.
		this.responseBuilder = new PutResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PutResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
