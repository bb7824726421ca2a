/*
 * Routes deserialization to one of several registered deserializers, chosen by the request's
 * content type. register adds each type a component lists to the inherited supported collection
 * and to a lookup map. If two components list the same type, the later one replaces the earlier in
 * the map. deserialize validates first, then delegates.
 */
package net.obvevo.parquet.http.serializer.composite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.serializer.AbstractDeserializer;
import net.obvevo.parquet.http.serializer.DeserializationException;
import net.obvevo.parquet.http.serializer.Deserializer;

import org.vertx.java.core.buffer.Buffer;

public class CompositeDeserializer extends AbstractDeserializer implements Deserializer {
	
	private final Map<ContentType, Deserializer> components = new ConcurrentHashMap<>();
	
	public CompositeDeserializer() {
		super();
	}
	
	/**
	 * Returns this so that registrations can be chained.
	 */
	public CompositeDeserializer register(final Deserializer component) {
		for (final ContentType supported : component.contentTypes()) {
			this.supported.add(supported);
			components.put(supported, component);
		}
		return this;
	}
	
	@Override
	public Entity deserialize(Buffer body, ContentType contentType) throws DeserializationException {
		validate(body, contentType);
		try {
			// A content type with no registered component gives null here; the resulting
			// NullPointerException is caught and wrapped like any delegate failure.
			return components.get(contentType).deserialize(body, contentType);
		} catch(final Exception e) {
			throw new DeserializationException(e);
		}
	}
}
