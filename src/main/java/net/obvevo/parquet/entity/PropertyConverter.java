/*
 * Single-method conversion of a value of type V into type T.
 */
package net.obvevo.parquet.entity;

public interface PropertyConverter<T, V> {

	T convert(V value);
	
}
