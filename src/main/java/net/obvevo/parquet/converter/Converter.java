package net.obvevo.parquet.converter;

/**
 * Type {@code Converter<T,V>} is a simple interface for a function that 
 * transforms one object type to another.
 *
 */
public interface Converter<T,V> {

	/**
	 * Converts the given object from type {@code V} to {@code T} 
	 * @param value
	 * @return type {@code T} object.
	 */
	T convert(V value);
	
}
