/*
 * Binds the shared delegator logic to POST. For each incoming call, request wraps the YokeRequest
 * in a PostRequestImpl built from the collaborators the base class stored. The PostRequestHandler
 * given to the constructor then receives that wrapper.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PostRequest;
import net.obvevo.parquet.http.request.impl.PostRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands POST requests to a {@link PostRequestHandler}.
 */
public class PostRequestHandlerDelegator extends RequestHandlerDelegator<PostRequest> {

	public PostRequestHandlerDelegator(PostRequestHandler handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		super(handler, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
	}

	@Override
	protected PostRequest request(YokeRequest request) {
		// A new wrapper is built for every call, so no request state carries over between
		// requests. The protected fields read here are the ones the super call stored.
		return new PostRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
