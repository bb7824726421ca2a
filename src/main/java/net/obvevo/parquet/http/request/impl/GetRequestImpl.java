/*
 * Wraps a YokeRequest for GET or HEAD and pairs it with a GetResponseBuilderImpl. The builder
 * receives this request and the inherited response field, which is usable only after the super
 * call. It is made once in the constructor, and responseBuilder hands back that same instance each
 * time.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.GetRequest;
import net.obvevo.parquet.http.response.GetResponseBuilder;
import net.obvevo.parquet.http.response.impl.GetResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP GET or HEAD request, with its one response builder.
 */
public class GetRequestImpl extends RequestImpl implements GetRequest {

	private final GetResponseBuilder responseBuilder;

	public GetRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// A single builder per request, so anything set on it by one caller is visible to the
		// next.
		this.responseBuilder = new GetResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GetResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
