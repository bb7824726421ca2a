/*
 * Connects a GetRequestHandler to incoming Yoke requests. The constructor hands the handler and
 * the shared serializers, factory and strategies to RequestHandlerDelegator, and request turns
 * each Yoke request into a GetRequestImpl that uses those same inherited fields.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.GetRequest;
import net.obvevo.parquet.http.request.impl.GetRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands GET and HEAD requests to a {@link GetRequestHandler}.
 */
public class GetRequestHandlerDelegator extends RequestHandlerDelegator<GetRequest> {

	public GetRequestHandlerDelegator(GetRequestHandler handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		super(handler, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
	}

	/**
	 * Builds a new GetRequestImpl on each call, from the fields the base class keeps.
	 */
	@Override
	protected GetRequest request(YokeRequest request) {
		return new GetRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
