/*
 * Hashes a string's bytes, taken in the platform default charset, with Guava's 32-bit Murmur3 and
 * returns the hash as lowercase hexadecimal text.
 */
package net.obvevo.parquet.hash.impl;

import com.google.common.hash.Hashing;

import net.obvevo.parquet.hash.HashStrategy;

/**
 * Type {@code Murmur3HashStrategy} is an implementation of HashStrategy
 * that encodes using the Murmur3 algorithm.
 *
 */
public class Murmur3HashStrategy implements HashStrategy {

	@Override
	public String encode(String value){
		return Hashing.murmur3_32().hashBytes(value.getBytes()).toString();
	}
}
