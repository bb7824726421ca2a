/*
 * Unchecked exception that carries another exception as its cause.
 */
package net.obvevo.parquet.entity;

public class LinkException extends RuntimeException {

	public LinkException(Exception e) {

		super(e);

	}

}
