/*
 * A media type with its charset, as in "application/json; charset=UTF-8". A value without a
 * charset parameter reads as UTF-8.
 */
package net.obvevo.parquet.http;

import net.obvevo.parquet.util.Assert;

/**
 * Equality and compatibility both need the media type and the charset to agree.
 */
public class ContentType implements Compatible<ContentType> {

	public static final ContentType APPLICATION_JSON_UTF8 = new ContentType(MediaType.APPLICATION_JSON, Charset.UTF8);
	public static final ContentType APPLICATION_XML_UTF8 = new ContentType(MediaType.APPLICATION_XML, Charset.UTF8);

	private static final String CHARSET = "charset=";

	private final MediaType mediaType;
	private final Charset charset;

	public ContentType(MediaType mediaType, Charset charset) {
		Assert.notNull(mediaType);
		Assert.notNull(charset);
		this.mediaType = mediaType;
		this.charset = charset;
	}

	public static ContentType parse(String value) {
		// UTF-8 stays the charset unless a charset parameter appears.
		Charset charset = Charset.UTF8;
		for (String parameter : value.split(";")) {
			String trimmed = parameter.trim();
			// The test is case-insensitive and a later charset parameter wins over an earlier one;
			// "text/plain; Charset=iso-8859-1" gives the charset iso-8859-1.
			if (trimmed.toLowerCase().startsWith(CHARSET)) {
				charset = Charset.parse(trimmed.substring(CHARSET.length()));
			}
		}
		// MediaType.parse drops the parameters itself.
		return new ContentType(MediaType.parse(value), charset);
	}

	public MediaType mediaType() {
		return mediaType;
	}

	public Charset charset() {
		return charset;
	}

	@Override
	public boolean compatible(ContentType that) {
		return mediaType.compatible(that.mediaType) && charset.compatible(that.charset);
	}

	@Override
	public int hashCode() {
		return 31 * mediaType.hashCode() + charset.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ContentType)) return false;
		ContentType other = (ContentType) obj;
		return mediaType.equals(other.mediaType) && charset.equals(other.charset);
	}

	@Override
	public String toString() {
		// The charset is always written out, so parsing "application/json" and printing it gives
		// "application/json; charset=UTF-8".
		return mediaType + "; " + CHARSET + charset;
	}
}
