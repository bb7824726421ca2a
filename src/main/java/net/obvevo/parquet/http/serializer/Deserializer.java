/*
 * Contract for turning a request body of some content type into an Entity; contentTypes lists
 * accepted types and supports tests one.
 */
package net.obvevo.parquet.http.serializer;

import java.util.List;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.ContentType;

import org.vertx.java.core.buffer.Buffer;

public interface Deserializer {
	
	boolean supports(final ContentType contentType);
	
	List<ContentType> contentTypes();
	
	Entity deserialize(Buffer body, ContentType contentType)
			throws DeserializationException;
}
