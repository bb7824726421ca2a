/*
 * Holds a response body already encoded into a Buffer using the charset of its content type, so
 * length() counts encoded bytes rather than characters.
 */
package net.obvevo.parquet.http.serializer;

import net.obvevo.parquet.http.ContentType;

import org.vertx.java.core.buffer.Buffer;

public class Body {
	
	private final ContentType contentType;
	
	private final Buffer buffer;
	
	public Body(final String content, final ContentType contentType) {
		this.contentType = contentType;
		// A null contentType throws NullPointerException here, before any field is usable.
		buffer = new Buffer(content, contentType.charset().name());
	}
	
	public ContentType contentType() {
		return contentType;
	}

	public Buffer buffer() {
		return buffer;
	}
	
	public int length() {
		return buffer.length();
	}
}
