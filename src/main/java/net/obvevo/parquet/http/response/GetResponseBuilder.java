/*
 * Declares the fluent calls for a GET reply (ETag and last-modified validators, an expiry, status,
 * properties, embedded entities, links and a body), narrowing every ETagResponseBuilder and
 * ResponseBuilder return type to GetResponseBuilder.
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
 * Type-safe builder for a GET response.
 *
 */
public interface GetResponseBuilder extends ETagResponseBuilder {

	GetResponseBuilder eTag(ETag eTag);

	GetResponseBuilder eTag();

	GetResponseBuilder lastModified(HttpDate lastModified);

	/**
	 * Declared only on this builder, so expires stays reachable only while the chain's static type
	 * is GetResponseBuilder; the boxed Long allows null to be passed.
	 */
	GetResponseBuilder expires(Long expires);

	GetResponseBuilder status(HttpStatus status);

	GetResponseBuilder property(String name, Object value);

	GetResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	GetResponseBuilder embed(String name, Entity entity);

	<T> GetResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> GetResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	GetResponseBuilder link(Link link);

	GetResponseBuilder body(Entity body);

	<T> GetResponseBuilder body(T body, EntityConverter<T> converter);

}
