/*
 * Declares the fluent calls for an error reply (status, a message, properties, embedded entities,
 * links, and a body given either as an Entity or through a converter), each returning
 * ErrorResponseBuilder so chained calls stay on the error type.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpStatus;

/**
 * Type-safe builder for an error response.
 *
 */
public interface ErrorResponseBuilder extends ResponseBuilder {

	ErrorResponseBuilder property(String name, Object value);

	ErrorResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	ErrorResponseBuilder embed(String name, Entity entity);

	<T> ErrorResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> ErrorResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	ErrorResponseBuilder link(Link link);

	ErrorResponseBuilder body(Entity body);

	<T> ErrorResponseBuilder body(T body, EntityConverter<T> converter);

	ErrorResponseBuilder status(HttpStatus status);

	/**
	 * Of the builder interfaces here, only this one declares a plain-text message alongside the
	 * entity content.
	 */
	ErrorResponseBuilder message(String message);

}
