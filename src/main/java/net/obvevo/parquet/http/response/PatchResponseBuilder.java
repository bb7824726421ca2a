/*
 * Declares the fluent calls for a PATCH reply, adding status, properties, embedded entities, links
 * and an entity body to the ETagResponseBuilder validators, all redeclared to return
 * PatchResponseBuilder so validator and content calls mix in one chain without casts.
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
 * Type-safe builder for a PATCH response.
 *
 */
public interface PatchResponseBuilder extends ETagResponseBuilder {

	PatchResponseBuilder eTag(ETag eTag);

	PatchResponseBuilder eTag();

	PatchResponseBuilder lastModified(HttpDate lastModified);

	PatchResponseBuilder status(HttpStatus status);

	PatchResponseBuilder property(String name, Object value);

	PatchResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	PatchResponseBuilder embed(String name, Entity entity);

	<T> PatchResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> PatchResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	PatchResponseBuilder link(Link link);

	/**
	 * Only the Entity form is narrowed here; the converter overload of body still returns
	 * ResponseBuilder.
	 */
	PatchResponseBuilder body(Entity body);

}
