/*
 * Maps an input of type F to a result of type T, with the result type given first.
 */
package net.obvevo.parquet.util;

public interface Function<T, F> {
	
	T apply(F f);
}
