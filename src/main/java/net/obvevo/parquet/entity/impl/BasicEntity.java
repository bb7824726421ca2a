/*
 * Keeps an entity's links, properties and relations in its own sorted maps, answers lookups from
 * them, and returns read views as unmodifiable maps. Changes go through entityBuilder, which asks
 * the factory for a builder cloned from this entity. Equality and hashing cover the three maps but
 * not the factory.
 */
package net.obvevo.parquet.entity.impl;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;

/**
 * The entity that BasicEntityBuilder builds. It copies the builder's maps into sorted ones, so
 * later builder calls do not show here, and toString, which the automatic ETag hashes, lists
 * equal content in the same order.
 */
public class BasicEntity implements Entity {

	private final Map<String, Link> links;

	private final Map<String, Object> properties;

	/**
	 * Filled in the constructor, so each relation's entity collection is copied into a new list in
	 * its original order.
	 */
	private final Map<String, Collection<Entity>> relations = new TreeMap<String, Collection<Entity>>();

	private final EntityFactory factory;

	public BasicEntity(Map<String, Link> links, Map<String, Object> properties,
			Map<String, Collection<Entity>> relations, EntityFactory factory) {
		this.links = new TreeMap<String, Link>(links);
		this.properties = new TreeMap<String, Object>(properties);
		for (Map.Entry<String, Collection<Entity>> relation : relations.entrySet()) {
			this.relations.put(relation.getKey(), new ArrayList<Entity>(relation.getValue()));
		}
		this.factory = factory;
	}

	@Override
	public Map<String, Link> getLinks() {
		return Collections.unmodifiableMap(links);
	}

	@Override
	public Link getLink(String rel) {
		return links.get(rel);
	}

	@Override
	public Object getProperty(String property) {
		return properties.get(property);
	}

	@Override
	public <T> T getProperty(String name, Class<T> type) {
		// Returns null for a missing property; a value of another type throws ClassCastException.
		return type.cast(properties.get(name));
	}

	@Override
	public <T> T getProperty(String name, PropertyConverter<T, Object> converter) {
		Object value = properties.get(name);
		// A missing property returns null without calling the converter.
		return value == null ? null : converter.convert(value);
	}

	@Override
	public String getProperty(String name, Format format) {
		Object value = properties.get(name);
		// As with the converter, a missing property skips the format.
		return value == null ? null : format.format(value);
	}

	@Override
	public Map<String, Object> getProperties() {
		return Collections.unmodifiableMap(properties);
	}

	@Override
	public Map<String, Collection<Entity>> getRelations() {
		return Collections.unmodifiableMap(relations);
	}

	@Override
	public Collection<Entity> getRelation(String rel) {
		return relations.get(rel);
	}

	@Override
	public EntityBuilder entityBuilder() {
		// The builder starts from this entity's content, which is how ExampleServer merges a PATCH
		// into a stored note.
		return factory.clone(this);
	}

	@Override
	public int hashCode() {
		return 31 * (31 * links.hashCode() + properties.hashCode()) + relations.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Only another BasicEntity can be equal, even when another Entity type holds the same
		// content.
		if (!(obj instanceof BasicEntity)) return false;
		BasicEntity other = (BasicEntity) obj;
		return links.equals(other.links) && properties.equals(other.properties)
				&& relations.equals(other.relations);
	}

	@Override
	public String toString() {
		return "links=" + links + ", properties=" + properties + ", relations=" + relations;
	}

}
