/*
 * Wraps a YokeRequest as an OPTIONS request and pairs it with an OptionsResponseBuilderImpl. The
 * builder is given this request and the response field inherited from RequestImpl, which is set by
 * the super call that must run first. The builder lives as long as the request, and
 * responseBuilder always returns it.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.OptionsRequest;
import net.obvevo.parquet.http.response.OptionsResponseBuilder;
import net.obvevo.parquet.http.response.impl.OptionsResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP OPTIONS request, with its one response builder.
 */
public class OptionsRequestImpl extends RequestImpl implements OptionsRequest {

	private final OptionsResponseBuilder responseBuilder;

	public OptionsRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// Built once, so repeated responseBuilder calls keep working on the same response state.
		this.responseBuilder = new OptionsResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OptionsResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
