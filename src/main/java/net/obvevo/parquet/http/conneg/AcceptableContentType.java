/*
 * A content type the client accepts, with the q that RequestImpl combines from its media type and
 * charset entries.
 */
package net.obvevo.parquet.http.conneg;

import net.obvevo.parquet.http.ContentType;

public class AcceptableContentType extends Acceptable<ContentType> {

	public AcceptableContentType(double q, ContentType contentType) {
		super(q, contentType);
	}

	public ContentType contentType() {
		return value;
	}
}
