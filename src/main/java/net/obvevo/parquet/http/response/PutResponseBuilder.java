/*
 * Declares the fluent calls for a PUT reply, adding status, properties, embedded entities, links
 * and an entity body to the ETagResponseBuilder validators, all redeclared to return
 * PutResponseBuilder so the whole chain keeps the PUT type.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.etag.ETag;

/**
 * Type-safe builder for a PUT response.
 *
 */
public interface PutResponseBuilder extends ETagResponseBuilder {

	PutResponseBuilder eTag(ETag eTag);

	PutResponseBuilder eTag();

	PutResponseBuilder lastModified(HttpDate lastModified);

	PutResponseBuilder status(HttpStatus status);

	PutResponseBuilder property(String name, Object value);

	PutResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	PutResponseBuilder embed(String name, Entity entity);

	<T> PutResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> PutResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	PutResponseBuilder link(Link link);

	/**
	 * Only the Entity form is narrowed; body with a converter still returns the base
	 * ResponseBuilder.
	 */
	PutResponseBuilder body(Entity body);

}
