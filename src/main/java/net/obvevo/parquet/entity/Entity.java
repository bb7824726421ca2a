package net.obvevo.parquet.entity;

import java.text.Format;
import java.util.Collection;
import java.util.Map;

/**
 * Represents a resource, a list of links to related resources, and contained
 * entities.
 *
 */
public interface Entity {

	/**
	 * Get the links to related resources for a particular resource.
	 * 
	 * @return Map&lt;String, Link&gt;
	 */
	Map<String, Link> getLinks();

	/**
	 * Get a link to a related resource for a particular resource with the
	 * specified "rel" value.
	 * 
	 * @param rel
	 *            the value to search for in the link "rel" (relation) attribute
	 * @return Link
	 */
	Link getLink(String rel);

	/**
	 * Get the value of a property
	 * 
	 * @param property
	 * @return the value of the property as stored, or null
	 */
	Object getProperty(String property);

	/**
	 * Get the value of a property as a specified type
	 * 
	 * @param name
	 *            the name of the property
	 * @param type
	 *            the type to return the value as
	 * @return the value of the property as the specified type, or null
	 */
	<T> T getProperty(String name, Class<T> type);

	/**
	 * Get the value of a property as the type returned by the converter when
	 * given the current value of the property
	 * 
	 * @param name
	 *            the name of the property
	 * @param converter
	 *            a converter
	 * @return the converted value or null if no property exists
	 */
	<T> T getProperty(String name, PropertyConverter<T, Object> converter);

	/**
	 * Get a property formatted as a string
	 * 
	 * @param name
	 *            the name of the property
	 * @param format
	 * @return a string representation based on the format, or null if no
	 *         property exists.
	 */
	String getProperty(String name, Format format);

	/**
	 * Get the entity properties.
	 * 
	 * @return the properties keyed by name
	 */
	Map<String, Object> getProperties();

	/**
	 * Get entities that are related to this entity (typically "contained",
	 * "enclosed" or "composed" by the particular resource).
	 * 
	 * @return Map&lt;String, Collection&lt;Entity&gt;&gt;
	 */
	Map<String, Collection<Entity>> getRelations();
	
	/**
	 * Get all entities associated with a given relation
	 * 
	 * @param rel
	 * @return a collection of entities or null if no relation exists
	 */
	Collection<Entity> getRelation(String rel);
	
	/**
	 * Copy this entity as an {@link EntityBuilder} so that it can be extended
	 * 
	 * @return a builder holding a copy of this entity
	 */
	EntityBuilder entityBuilder();
	
}
