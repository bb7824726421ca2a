/*
 * Declares the fluent calls for an OPTIONS reply (the allowed methods, status, properties,
 * embedded entities, links and an entity body), each returning OptionsResponseBuilder so a chain
 * keeps its type.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpStatus;

/**
 * Type-safe builder for an OPTIONS response.
 *
 */
public interface OptionsResponseBuilder extends ResponseBuilder {

	/**
	 * Varargs, so one call can list several methods, or none at all.
	 */
	OptionsResponseBuilder allow(HttpMethod... methods);

	OptionsResponseBuilder status(HttpStatus status);

	OptionsResponseBuilder property(String name, Object value);

	OptionsResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	OptionsResponseBuilder embed(String name, Entity entity);

	<T> OptionsResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> OptionsResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	OptionsResponseBuilder link(Link link);

	/**
	 * Only the Entity form of body is narrowed; body with a converter still returns plain
	 * ResponseBuilder.
	 */
	OptionsResponseBuilder body(Entity body);

}
