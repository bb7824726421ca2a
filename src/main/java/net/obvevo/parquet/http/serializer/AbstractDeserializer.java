/*
 * Base of the deserializers: the content types a deserializer reads, and the checks made before
 * reading a body.
 */
package net.obvevo.parquet.http.serializer;

import java.util.ArrayList;
import java.util.List;

import net.obvevo.parquet.http.ContentType;

import org.vertx.java.core.buffer.Buffer;

public abstract class AbstractDeserializer implements Deserializer {

	/**
	 * The content types this deserializer reads; both supports and validate check against this
	 * list.
	 */
	protected final List<ContentType> supported;

	public AbstractDeserializer() {
		// With no list, nothing is supported, so validate rejects every body until types are added
		// to supported.
		this(new ArrayList<ContentType>());
	}

	public AbstractDeserializer(List<ContentType> supported) {
		// Copied, so later changes to the caller's list do not alter what is accepted.
		this.supported = new ArrayList<ContentType>(supported);
	}

	@Override
	public List<ContentType> contentTypes() {
		return supported;
	}

	@Override
	public boolean supports(ContentType contentType) {
		return supported.contains(contentType);
	}

	protected void validate(Buffer body, ContentType contentType) throws DeserializationException {
		// A null body and an unsupported type fail alike, as a DeserializationException whose
		// message names the content type.
		if (body == null || !supports(contentType)) {
			throw new DeserializationException(new IllegalArgumentException(
					String.format("Cannot read a %s body.", contentType)));
		}
	}
}
