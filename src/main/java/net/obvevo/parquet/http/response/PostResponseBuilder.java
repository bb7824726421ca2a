/*
 * Declares the fluent calls for a POST reply (a Location URI, ETag and last-modified validators,
 * status, properties, embedded entities, links and an entity body), each returning
 * PostResponseBuilder so the location can be set before or after the content in one chain.
 */
package net.obvevo.parquet.http.response;

import java.net.URI;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.etag.ETag;

/**
 * Type-safe builder for a POST response.
 *
 */
public interface PostResponseBuilder extends ETagResponseBuilder {

	/**
	 * Among these builder interfaces only this one declares location, so it drops out of reach
	 * once a chain widens to ETagResponseBuilder or ResponseBuilder.
	 */
	PostResponseBuilder location(URI location);

	PostResponseBuilder eTag(ETag eTag);

	PostResponseBuilder eTag();

	PostResponseBuilder lastModified(HttpDate lastModified);

	PostResponseBuilder status(HttpStatus status);

	PostResponseBuilder property(String name, Object value);

	PostResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	PostResponseBuilder embed(String name, Entity entity);

	<T> PostResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> PostResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	PostResponseBuilder link(Link link);

	/**
	 * A non-empty entity makes send reply with the serialized body, keeping the default 201.
	 */
	PostResponseBuilder body(Entity body);

}
