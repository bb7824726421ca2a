package net.obvevo.parquet.entity;

/**
 * Fluent builder over MutableEntity that narrows each return type to EntityBuilder, so calls can
 * be chained and finished with build() without casts.
 */
public interface EntityBuilder extends MutableEntity {

	/**
	 * Add a property to the Resource with the specified key and value.
	 * 
	 * @param key the key of the property
	 * @param property the value of the property
	 * @return this Entity Builder
	 */
	EntityBuilder property(String key, Object property);
	
	/**
	 * Add a property to the Resource using the specified converter to convert
	 * the value before it is stored
	 * 
	 * @param key the key of the property
	 * @param property the value to convert
	 * @param converter the converter applied to the value
	 * @return this Entity Builder
	 */
	EntityBuilder property(String key, Object property, PropertyConverter<?, Object> converter);

	/**
	 * Add an embedded entity to the Resource with the specified relation
	 * 
	 * @param rel the relation
	 * @param entity the entity
	 */
	EntityBuilder embed(String rel, Entity entity);
	
	/**
	 * Add an entity to the Resource with the specified relation using the 
	 * specified {@link EntityConverter}
	 * @param <T>
	 * @param rel the relation
	 * @param source to be converted and added
	 * @param converter a converter that can handle the source
	 */
	<T> EntityBuilder embed(String rel, T source, EntityConverter<T> converter);
	
	/**
	 * Add a link to the specified Resource
	 */
	EntityBuilder link(Link link);
	
	/**
	 * Convert each item of the iterable and add the results under the
	 * specified relation
	 */
	<T> EntityBuilder forEach(String rel, Iterable<T> iterable, EntityConverter<T> converter);
	
	/**
	 * Append the Entity, adding links, properties and relations
	 * @param entity to append to the new builder entity
	 * @return this Entity Builder
	 */
	EntityBuilder append(Entity entity);
	
	/**
	 * Convert the target and append the result, adding links, properties and relations
	 * @param target to be converted and appended
	 * @param converter a converter that can handle the target
	 * @return this Entity Builder
	 */
	<T> EntityBuilder append(T target, EntityConverter<T> converter);	

	/**
	 * Build the entity
	 * 
	 * @return the completed immutable Entity
	 */
	Entity build();
	
	/**
	 * Get the entity factory
	 * @return the factory than was used to create this builder
	 */
	EntityFactory entityFactory();
	
	/**
	 * Is this builder empty (contain no links, properties, or relations)
	 * @return true if no links/properties/relations
	 */
	boolean empty();
	
}
