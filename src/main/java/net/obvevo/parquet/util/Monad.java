/*
 * bind applies a Function to the wrapped value and returns a new container of the result type.
 */
package net.obvevo.parquet.util;

public interface Monad<F> {
	
	<T> Monad<T> bind(Function<T, F> function);
}
