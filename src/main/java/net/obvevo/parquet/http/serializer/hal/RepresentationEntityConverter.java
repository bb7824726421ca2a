/*
 * Copies a HAL representation into an entity builder taken from the given factory. Each link
 * becomes an entity link with its href passed through UriBuilder. Each property is copied by name.
 * Each embedded resource is converted recursively, built, and embedded under its rel. The
 * top-level builder is returned unbuilt, so the caller must call build.
 */
package net.obvevo.parquet.http.serializer.hal;

import com.theoryinpractise.halbuilder.api.Link;
import com.theoryinpractise.halbuilder.api.ReadableRepresentation;

import java.util.Map;

import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.UriBuilder;

public class RepresentationEntityConverter implements EntityConverter<ReadableRepresentation> {

	@Override
	public EntityBuilder convert(final ReadableRepresentation source, final EntityFactory factory) {
		final EntityBuilder entityBuilder = factory.newEntity();
		for (final Link link : source.getLinks()) {
			entityBuilder.link(new net.obvevo.parquet.entity.Link(link.getRel(), new UriBuilder(link.getHref()).build()));
		}
		for (final String name : source.getProperties().keySet()) {
			entityBuilder.property(name, source.getValue(name));
		}
		for (final Map.Entry<String, ReadableRepresentation> rel : source.getResources()) {
			EntityBuilder related = convert(rel.getValue(), factory);
			entityBuilder.embed(rel.getKey(), related.build());
		}
		return entityBuilder;
	}
}
