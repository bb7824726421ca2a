/*
 * Checked exception that wraps the cause of a failed deserialization.
 */
package net.obvevo.parquet.http.serializer;

public class DeserializationException extends Exception {

	private static final long serialVersionUID = -3127823872571466168L;

	public DeserializationException(final Throwable t) {
		super(t);
	}
}
