/*
 * Answers a method the resource lacks with status 405 and the Allow header of the methods it has.
 */
package net.obvevo.parquet.http.container;

import java.util.List;

import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpStatus;

/**
 * Type {@code MethodNotAllowedHandler} handles any request, returning 
 * HTTP 405 Method Not Allowed.
 *
 */
public class MethodNotAllowedHandler extends OptionsHandler {

	public MethodNotAllowedHandler(List<HttpMethod> methods) {
		super(methods, HttpStatus.METHOD_NOT_ALLOWED);
	}

}
