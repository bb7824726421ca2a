/*
 * Accumulates links, properties and named collections of related entities in three concurrent
 * maps, then build() hands those maps and the factory to a BasicEntity. Each mutator returns this,
 * so calls can be chained. Converter-based methods ask the converter for a builder, passing this
 * builder's factory, and store the built result. The constructors start from nothing, from a self
 * link, or from a copy of an existing entity.
 */
package net.obvevo.parquet.entity.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;

public class BasicEntityBuilder implements EntityBuilder {

	/**
	 * Keyed by each link's rel, so a second link with the same rel replaces the first.
	 */
	private final ConcurrentMap<String, Link> links = new ConcurrentHashMap<String, Link>();

	/**
	 * ConcurrentHashMap rejects null keys and values, so storing a null property value throws
	 * NullPointerException.
	 */
	private final ConcurrentMap<String, Object> properties = new ConcurrentHashMap<String, Object>();

	/**
	 * Each relation name maps to a list that later embeds and forEach calls append to.
	 */
	private final ConcurrentMap<String, Collection<Entity>> relations = new ConcurrentHashMap<String, Collection<Entity>>();

	private final EntityFactory factory;
	
	/**
	 * Constructor for empty {@link Entity}
	 * 
	 * @param factory
	 */
	BasicEntityBuilder(EntityFactory factory) {
		this.factory = factory;
	}
	
	/**
	 * @param self the "self" relation uri to be included in the entity
	 */
	BasicEntityBuilder(URI self, EntityFactory factory) {

		if (self != null) {
			// The self link is added only when a URI is given; a null URI leaves the links empty.
			links.put("self", Link.self(self));
		}
		
		this.factory = factory;
	}

	
	/**
	 * Builds an entity from an existing entity
	 * 
	 * @param entity
	 * @param factory
	 */
	public BasicEntityBuilder(Entity entity, EntityFactory factory) {
		copyEntity(entity);
		this.factory = factory;
	}

	public EntityBuilder property(String key, Object property) {

		this.properties.put(key, property);

		return this;

	}

	public EntityBuilder property(String key, Object property, PropertyConverter<?, Object> converter) {

		// The converter's result is stored, not the raw value, so a null result fails like any
		// null value.
		this.properties.put(key, converter.convert(property));

		return this;

	}

	/** {@inheritDoc} */
	public EntityBuilder embed(String rel, Entity entity) {

		List<Entity> rels = new ArrayList<Entity>();
		rels.add(entity);

		// putIfAbsent either installs the new one-element list or returns the list already there,
		// which then receives the entity; embedding a and then b under "items" gives [a, b].
		Collection<Entity> existing = relations.putIfAbsent(rel, rels);

		if (existing != null)
			existing.add(entity);

		return this;
	}

	@Override
	public <T> EntityBuilder embed(String rel, T source, EntityConverter<T> converter) {

		// Passing this builder's factory lets nested builders share the same factory.
		EntityBuilder converted = converter.convert(source, factory);
		
		List<Entity> rels = new ArrayList<Entity>();
		rels.add(converted.build());

		Collection<Entity> existing = relations.putIfAbsent(rel, rels);

		if (existing != null)
			existing.add(converted.build());

		return this;
	}

	public EntityBuilder link(Link link) {

		this.links.put(link.rel(), link);

		return this;

	}

	@Override
	public <T> EntityBuilder forEach(String rel, Iterable<T> iterable, EntityConverter<T> converter) {

		List<Entity> rels = new ArrayList<Entity>();

		for (T t : iterable) {
			
			EntityBuilder converted = converter.convert(t, factory);
			rels.add(converted.build());
		}
		
		// An empty iterable still stores an empty list when rel is absent, which makes empty()
		// return false.
		Collection<Entity> existing = relations.putIfAbsent(rel, rels);

		if (existing != null)
			existing.addAll(rels);

		return this;

	}

	@Override
	public EntityBuilder append(Entity entity) {

		this.copyEntity(entity);

		return this;
	}

	@Override
	public <T> EntityBuilder append(T target, EntityConverter<T> converter) {

		EntityBuilder entityBuilder = converter.convert(target, factory);
		// The converted builder is built first so that its maps can be copied like those of any
		// entity.
		this.copyEntity(entityBuilder.build());
		
		return this;
	}
	
	@Override
	public Entity build() {
		return new BasicEntity(links, properties, relations, factory);
	}

	@Override
	public EntityFactory entityFactory() {
		return factory;
	}
	
	private void copyEntity(Entity entity) {
		// A null entity is ignored, leaving the builder unchanged.
		if (entity != null) {
			links.putAll(entity.getLinks());
			properties.putAll(entity.getProperties());
			// putAll replaces whole entries, so a relation already here under the same name is
			// swapped for the appended entity's collection, not merged.
			relations.putAll(entity.getRelations());
		}		
	}
	
	@Override
	public boolean empty() {
		// True only when all three maps are empty, including relations with empty lists.
		return links.size() == 0 && properties.size() == 0 && relations.size() == 0;		
	}

}
