/*
 * Base of the serializers: the content types a serializer writes, and the choice among them of the
 * one the client accepts.
 */
package net.obvevo.parquet.http.serializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.util.Option;

public abstract class AbstractSerializer implements Serializer {

	/**
	 * Each media type paired with each charset, in the order given.
	 */
	protected final List<ContentType> supported = new ArrayList<ContentType>();

	public AbstractSerializer(List<MediaType> mediaTypes, List<Charset> charsets) {
		for (MediaType mediaType : mediaTypes) {
			for (Charset charset : charsets) {
				supported.add(new ContentType(mediaType, charset));
			}
		}
	}

	@Override
	public List<ContentType> contentTypes() {
		return supported;
	}

	@Override
	public boolean supports(ContentType contentType) {
		return supported.contains(contentType);
	}

	/**
	 * Walks the accepted types in the set's order and gives the first supported type that is
	 * compatible with one whose q is above 0.
	 */
	@Override
	public Option<ContentType> resolveContentType(Set<AcceptableContentType> accept) {
		for (AcceptableContentType acceptable : accept) {
			if (acceptable.q() > 0) {
				for (ContentType contentType : supported) {
					if (contentType.compatible(acceptable.contentType())) {
						return Option.some(contentType);
					}
				}
			}
		}
		return Option.none();
	}

	protected void validate(Entity target, Option<ContentType> contentType) throws ResponseException {
		if (!contentType.has()) {
			throw new ResponseException(HttpStatus.NOT_ACCEPTABLE, "No acceptable content type.");
		}
	}
}
