/*
 * Declares how the set of acceptable media types is derived from an incoming request.
 */
package net.obvevo.parquet.http.conneg;

import java.util.Set;

import org.vertx.java.core.http.HttpServerRequest;

public interface MediaTypeStrategy {

	Set<AcceptableMediaType> acceptableMediaTypes(HttpServerRequest request); 
}
