/*
 * Declares the fluent calls for a DELETE reply (status, properties, embedded entities, links and
 * an entity body), each returning DeleteResponseBuilder so a chain of calls keeps the DELETE type.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpStatus;

/**
 * Type-safe builder for a DELETE response.
 * 
 */
public interface DeleteResponseBuilder extends ResponseBuilder {

	DeleteResponseBuilder status(HttpStatus status);

	DeleteResponseBuilder property(String name, Object value);

	DeleteResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	DeleteResponseBuilder embed(String name, Entity entity);

	<T> DeleteResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> DeleteResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	DeleteResponseBuilder link(Link link);

	/**
	 * Only the Entity form of body is narrowed here; the converter form inherited from
	 * ResponseBuilder still returns the base type.
	 */
	DeleteResponseBuilder body(Entity body);

}
