/*
 * Binds the shared delegator logic to PUT. For each incoming call, request wraps the YokeRequest
 * in a PutRequestImpl built from the collaborators the base class stored. The PutRequestHandler
 * given to the constructor then receives that wrapper.
 */
package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.PutRequest;
import net.obvevo.parquet.http.request.impl.PutRequestImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.logging.Logger;

/**
 * Hands PUT requests to a {@link PutRequestHandler}.
 */
public class PutRequestHandlerDelegator extends RequestHandlerDelegator<PutRequest> {

	public PutRequestHandlerDelegator(PutRequestHandler handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		super(handler, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);
	}

	@Override
	protected PutRequest request(YokeRequest request) {
		// A fresh PutRequestImpl is made per call, so handlers never see state left by an earlier
		// request; the fields used are the ones set by the super call.
		return new PutRequestImpl(request, deserializer, serializer,
				entityFactory, mediaTypeStrategy, hashStrategy, logger);
	}

}
