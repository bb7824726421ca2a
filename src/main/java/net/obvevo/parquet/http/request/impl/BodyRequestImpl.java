package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.request.BodyRequest;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.Handler;
import org.vertx.java.core.buffer.Buffer;
import org.vertx.java.core.logging.Logger;

/**
 * HTTP request.
 */
public abstract class BodyRequestImpl extends RequestImpl implements
		BodyRequest {
	/**
	 * Entity representing the request body.
	 */
	private Entity entity;

	/**
	 * Constructor.
	 * 
	 * @param request
	 *            the request wrapped by this object.
	 * @param deserializer
	 *            the deserializer used to convert from byte buffers to
	 *            entities.
	 * @param serializer
	 *            the serializer that can convert from entities to byte buffers.
	 * @param entityFactory
	 *            the factory for creating entities.
	 * @param mediaTypeStrategy
	 *            the media type strategy for content negotiation
	 * @param hashStrategy the strategy for calculating hashes of entity content
	 * @param logger
	 *            the logger to use.
	 */
	public BodyRequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		// The constructor always registers a body handler, so body() is filled in even when no
		// caller asks for the entity.
		super(request, deserializer, serializer, entityFactory,
				mediaTypeStrategy, hashStrategy, logger);

		// Always read the entity from the message body
		entityHandler(new Handler<Entity>() {

			@Override
			public void handle(Entity event) {
				BodyRequestImpl.this.entity = event;

			}

		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BodyRequest entityHandler(final Handler<Entity> handler) {
		// Vert.x keeps one body handler per request, so a later call replaces the one set in the
		// constructor. The entity field is still set below either way.
		request.bodyHandler(new Handler<Buffer>() {

			@Override
			public void handle(Buffer buffer) {
				try {
					// TODO: More thorough quality metric based content
					// negotiation.
					Option<ContentType> contentType = headers.contentType();

					// A missing Content-Type is answered with 415, the same as a type the
					// deserializer does not support.
					if (contentType.has()
							&& deserializer.supports(contentType.get())) {
						entity = deserializer.deserialize(buffer,
								contentType.get());
						handler.handle(entity);
					} else {
						error(HttpStatus.UNSUPPORTED_MEDIA_TYPE).send();
					}
				} catch (Exception e) {
					// A body that did not deserialize is answered with 400. An exception from the
					// caller's handler is the server's fault: it is logged and answered with 500,
					// unless the handler had already answered.
					if (entity == null) {
						logger.warn("Invalid request body: " + buffer.toString());
						error(HttpStatus.BAD_REQUEST).send();
					} else {
						logger.error(e.getMessage(), e);
						error(HttpStatus.INTERNAL_SERVER_ERROR).send();
					}
				}
			}

		});

		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Entity body() {
		// This is null until the whole body has arrived and been deserialized, and stays null if
		// that failed.
		return entity;
	}

}
