package net.obvevo.parquet.entity;

/**
 * Turns a domain object into a builder; the factory is passed in so nested builders share the
 * caller's factory.
 */
public interface EntityConverter<T> {

	/**
	 * Convert the passed target to an EntityBuilder that can be manipulated
	 * or built into an entity
	 * 
	 * @param target
	 * @param entityFactory the factory to create builders with
	 * @return an entity builder for the target
	 */
	EntityBuilder convert(T target, EntityFactory entityFactory);
	
}
