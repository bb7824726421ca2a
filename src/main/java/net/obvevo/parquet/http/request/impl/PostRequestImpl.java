/*
 * Wraps a YokeRequest as a POST request over BodyRequestImpl and attaches one
 * PostResponseBuilderImpl. The builder is handed this request and the response field that the
 * super call leaves in place, so the order of the two statements matters. responseBuilder returns
 * the instance made here every time.
 */
package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PostRequest;
import net.obvevo.parquet.http.response.PostResponseBuilder;
import net.obvevo.parquet.http.response.impl.PostResponseBuilderImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * HTTP POST request, with its one response builder.
 */
public class PostRequestImpl extends BodyRequestImpl implements PostRequest {

	private final PostResponseBuilder responseBuilder;

	public PostRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
		// One shared builder per request; state set on it by any caller stays for the rest of the
		// exchange.
		this.responseBuilder = new PostResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PostResponseBuilder responseBuilder() {
		return responseBuilder;
	}

}
