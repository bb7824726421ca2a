/*
 * Serializes with whichever registered serializer writes the content type the client prefers; where
 * the client has no preference, the first registered wins.
 */
package net.obvevo.parquet.http.serializer.composite;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.http.serializer.AbstractSerializer;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.util.Option;

public class CompositeSerializer extends AbstractSerializer implements Serializer {

	/**
	 * Components in registration order; serialize uses the first one that supports the resolved
	 * type.
	 */
	private final List<Serializer> components = new ArrayList<Serializer>();

	public CompositeSerializer() {
		// Starts with no content types; each register call extends supported, so
		// resolveContentType only offers types some component writes.
		super(new ArrayList<MediaType>(), new ArrayList<Charset>());
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public CompositeSerializer register(final Serializer component) {
		components.add(component);
		// Appended in registration order, so when several components match one accepted type, the
		// earliest registered component's type is chosen.
		supported.addAll(component.contentTypes());
		return this;
	}

	@Override
	public Body serialize(Entity target, Set<AcceptableContentType> accept) throws ResponseException {
		final Option<ContentType> contentType = resolveContentType(accept);
		// Throws a ResponseException with status 406 Not Acceptable when nothing resolved, so
		// contentType.get() below always has a value.
		validate(target, contentType);
		Serializer serializer = null;
		for (Serializer component : components) {
			// The null check keeps the first match and passes over later components that also
			// support the type.
			if (serializer == null && component.supports(contentType.get())) {
				serializer = component;
			}
		}
		// The whole accept set is passed on, not the type resolved above.
		return serializer.serialize(target, accept);
	}
}
