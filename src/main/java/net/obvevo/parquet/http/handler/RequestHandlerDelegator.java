package net.obvevo.parquet.http.handler;

import com.jetdrone.vertx.yoke.Middleware;
import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.ErrorResponseBuilder;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.Handler;
import org.vertx.java.core.logging.Logger;

/**
 * Yoke middleware that wraps the YokeRequest in the request type of its method and hands it to a
 * resource's handler. A ResponseException from the handler is answered with its status, and with
 * its body and message where it has them.
 */
public abstract class RequestHandlerDelegator<T extends Request> extends Middleware {

	private final RequestHandler<T> handler;
	protected final Deserializer deserializer;
	protected final Serializer serializer;
	protected final EntityFactory entityFactory;
	protected final MediaTypeStrategy mediaTypeStrategy;
	protected final HashStrategy hashStrategy;
	protected final Logger logger;

	public RequestHandlerDelegator(RequestHandler<T> handler,
			Deserializer deserializer, Serializer serializer,
			EntityFactory entityFactory, MediaTypeStrategy mediaTypeStrategy,
			HashStrategy hashStrategy, Logger logger) {
		this.handler = handler;
		this.deserializer = deserializer;
		this.serializer = serializer;
		this.entityFactory = entityFactory;
		this.mediaTypeStrategy = mediaTypeStrategy;
		this.hashStrategy = hashStrategy;
		this.logger = logger;
	}

	/**
	 * Builds the request that the handler receives.
	 */
	protected abstract T request(YokeRequest request);

	@Override
	public void handle(YokeRequest yokeRequest, Handler<Object> next) {
		T request = request(yokeRequest);
		try {
			handler.handle(request, next);
		} catch (ResponseException e) {
			ErrorResponseBuilder error = request.error(e.status());
			if (e.getBody() != null) {
				error.body(e.getBody());
			}
			if (e.getMessage() != null) {
				error.message(e.getMessage());
			}
			error.send();
		}
	}

}
