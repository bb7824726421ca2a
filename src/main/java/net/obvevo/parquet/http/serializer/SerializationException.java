/*
 * Checked exception that wraps the cause of a failed serialization.
 */
package net.obvevo.parquet.http.serializer;

public class SerializationException extends Exception {

	private static final long serialVersionUID = -3127823872571466168L;

	public SerializationException(final Throwable t) {
		super(t);
	}
}
