/*
 * Enumerates the HTTP request methods that the router builder assigns handlers to.
 */
package net.obvevo.parquet.http;

/**
 * Type {@code HttpMethod} represents a RESTful HTTP method. 
 *
 */
public enum HttpMethod {
	GET, 
	HEAD, 
	PUT, 
	POST, 
	DELETE, 
	OPTIONS,
	TRACE,
	PATCH,
	CONNECT
	
}
