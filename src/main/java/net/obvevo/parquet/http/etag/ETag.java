package net.obvevo.parquet.http.etag;

/**
 * Type {@code ETag} defines an HTTP 1.1 ETag.
 *
 */
public interface ETag {

	ETagValidation type();
	
	String value();
	
	boolean weakEquals(ETag that); 

	boolean strongEquals(ETag that); 

	boolean weakEquals(String encoded);
	
	boolean strongEquals(String encoded);

	String encode();
}
