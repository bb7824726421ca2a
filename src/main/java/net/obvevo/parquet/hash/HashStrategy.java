package net.obvevo.parquet.hash;

/**
 * Type {@code HashStrategy} is an interface used for encapsulating 
 * a hashing algorithm.
 *
 */
public interface HashStrategy {

	/**
	 * Encodes the given String.
	 * @param value
	 * @return encoded String
	 */
	String encode(String value);
	
}
