package net.obvevo.parquet.http.serializer;

import java.util.List;
import java.util.Set;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.util.Option;

/**
 * Writes an Entity in a content type chosen from what the client's Accept header allows.
 */
public interface Serializer {
	
	List<ContentType> contentTypes();
	
	boolean supports(final ContentType contentType);
	
	/**
	 * Throws ResponseException when no acceptable content type is supported or when writing the
	 * entity fails.
	 */
	Body serialize(final Entity target, final Set<AcceptableContentType> accept) throws ResponseException;
	
	/**
	 * Work out if any of the given mediatypes are supported.
	 * 
	 * @return Option.some, or Option.none if none supported.
	 */
	Option<ContentType> resolveContentType(final Set<AcceptableContentType> accept);
}
