/*
 * Declares the contract shared by every response builder: the builder is itself a MutableEntity
 * collecting properties, embedded entities and links, with status and body setters, precondition
 * checks against validators, and send or build to finish.
 */
package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.MutableEntity;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.handler.PreconditionSuccessHandler;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.util.Option;

public interface ResponseBuilder extends MutableEntity {

	Request request();
	
	ResponseBuilder status(HttpStatus status);

	/**
	 * Returns nothing; the send methods of the impl classes end the response when it is not yet
	 * committed, so send is the last call of a chain.
	 */
	void send();

	Response build();

	EntityFactory entityFactory();

	ResponseBuilder body(Entity body);

	<T> ResponseBuilder body(T body, EntityConverter<T> converter);

	/**
	 * Both validators are wrapped in Option, so a caller can supply either, both or neither; the
	 * handler is the code run once the preconditions pass.
	 */
	void checkPrecondition(Option<ETag> eTag, Option<HttpDate> lastModified,
			PreconditionSuccessHandler handler);
	
	void requirePrecondition(Option<ETag> eTag, Option<HttpDate> lastModified,
			PreconditionSuccessHandler handler);
	
	ResponseBuilder property(String name, Object value);

	ResponseBuilder property(String name, Object value,
			PropertyConverter<?, Object> converter);

	ResponseBuilder embed(String name, Entity entity);

	<T> ResponseBuilder embed(String name, T value,
			EntityConverter<T> converter);

	<T> ResponseBuilder forEach(String name, Iterable<T> items,
			EntityConverter<T> converter);

	/**
	 * Each subinterface redeclares these content methods with its own return type so chained calls
	 * keep the specific builder.
	 */
	ResponseBuilder link(Link link);

}
