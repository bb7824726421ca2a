/*
 * Connects an OptionsRequestHandler to incoming Yoke requests. The constructor hands the handler
 * and the shared serializers, factory and strategies to RequestHandlerDelegator, and request wraps
 * each Yoke request in an OptionsRequestImpl that uses those same inherited fields, so a
 * resource's own OPTIONS handler gets the full request API.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.OptionsRequest;
import net.obvevo.parquet.http.request.impl.OptionsRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands OPTIONS requests to a {@link OptionsRequestHandler}.
 */
public class OptionsRequestHandlerDelegator extends RequestHandlerDelegator<OptionsRequest> {

	public OptionsRequestHandlerDelegator(OptionsRequestHandler handler,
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
	protected OptionsRequest request(YokeRequest request) {
		return new OptionsRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
