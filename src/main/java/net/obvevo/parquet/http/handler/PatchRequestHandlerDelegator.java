/*
 * Connects a PatchRequestHandler to incoming Yoke requests. The constructor hands the handler and
 * the shared serializers, factory and strategies to RequestHandlerDelegator, and request wraps
 * each Yoke request in a PatchRequestImpl, whose deserializer reads the body the handler receives.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PatchRequest;
import net.obvevo.parquet.http.request.impl.PatchRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands PATCH requests to a {@link PatchRequestHandler}.
 */
public class PatchRequestHandlerDelegator extends RequestHandlerDelegator<PatchRequest> {

	public PatchRequestHandlerDelegator(PatchRequestHandler handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		super(handler, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
	}

	/**
	 * Builds a new PatchRequestImpl on each call, from the fields the base class keeps.
	 */
	@Override
	protected PatchRequest request(YokeRequest request) {
		return new PatchRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
