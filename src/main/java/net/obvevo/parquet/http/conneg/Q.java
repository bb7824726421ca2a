/*
 * Declares a single accessor for a quality weight, returned as a boxed Double.
 */
package net.obvevo.parquet.http.conneg;

public interface Q {
	
	Double q();
	
}
