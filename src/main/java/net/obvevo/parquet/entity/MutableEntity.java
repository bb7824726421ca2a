package net.obvevo.parquet.entity;

/**
 * The mutating half of an entity; each method returns the receiver for chaining, and EntityBuilder
 * narrows these return types.
 */
public interface MutableEntity {

	/**
	 * Add a property to the Resource with the specified key and value.
	 * 
	 * @param key the key of the property
	 * @param property the value of the property
	 * @return this entity
	 */
	MutableEntity property(String key, Object property);
	
	/**
	 * Add a property to the Resource using the specified converter to convert
	 * the value before it is stored
	 * 
	 * @param key the key of the property
	 * @param property the value to convert
	 * @param converter the converter applied to the value
	 * @return this entity
	 */
	MutableEntity property(String key, Object property, PropertyConverter<?, Object> converter);

	/**
	 * Add an embedded entity to the Resource with the specified relation
	 * 
	 * @param rel the relation
	 * @param entity the entity
	 */
	MutableEntity embed(String rel, Entity entity);
	
	/**
	 * Add an entity to the Resource with the specified relation using the 
	 * specified {@link EntityConverter}
	 * @param <T>
	 * @param rel the relation
	 * @param source to be converted and added
	 * @param converter a converter that can handle the source
	 */
	<T> MutableEntity embed(String rel, T source, EntityConverter<T> converter);
	
	/**
	 * Add a link to the specified Resource
	 */
	MutableEntity link(Link link);
	
	/**
	 * Convert each item of the iterable and add the results under the
	 * specified relation
	 */
	<T> MutableEntity forEach(String rel, Iterable<T> iterable, EntityConverter<T> converter);
	
}
