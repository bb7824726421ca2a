/*
 * Declares a yes-or-no test of whether this object is compatible with another T.
 */
package net.obvevo.parquet.http;

public interface Compatible<T> {

	boolean compatible(T that);
}
