package net.obvevo.parquet.entity;

import java.net.URI;

/**
 * Creates {@link EntityBuilder} instances.
 *
 */
public interface EntityFactory {

	/**
	 * Copy a entity, adding it to a new instance of an {EntityBuilder}
	 * @param entity
	 * @return a new {EntityBuilder}
	 */
	EntityBuilder clone(Entity entity);
	
	/**
	 * Create a new EntityBuilder instance for an Entity 
	 * with the the 'self' relation set to the specified uri
	 */
	EntityBuilder newEntity(URI uri);
	
	/**
	 * Create a new EntityBuilder instance for an Entity with no 'self' relation
	 */
	EntityBuilder newEntity();
	
	/**
	 * Convert the target to an EntityBuilder instance
	 * 
	 * @param target
	 * @param converter
	 * @return a new entity builder instance
	 */
	<T> EntityBuilder convert(T target, EntityConverter<T> converter);
	
}
