/*
 * Connects a DeleteRequestHandler to incoming Yoke requests. The constructor passes the handler
 * and the shared serializers, factory and strategies up to RequestHandlerDelegator, and request
 * wraps each Yoke request in a DeleteRequestImpl built from those same inherited fields.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.DeleteRequest;
import net.obvevo.parquet.http.request.impl.DeleteRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands DELETE requests to a {@link DeleteRequestHandler}.
 */
public class DeleteRequestHandlerDelegator extends RequestHandlerDelegator<DeleteRequest> {

	public DeleteRequestHandlerDelegator(DeleteRequestHandler handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		super(handler, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
	}

	/**
	 * Builds a new wrapper on each call, from the fields the base class keeps.
	 */
	@Override
	protected DeleteRequest request(YokeRequest request) {
		return new DeleteRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
