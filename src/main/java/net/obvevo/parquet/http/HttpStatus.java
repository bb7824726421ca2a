/*
 * The HTTP status codes that the handlers and response builders answer with.
 */
package net.obvevo.parquet.http;

public enum HttpStatus {
	OK(200),
	CREATED(201),
	NO_CONTENT(204),
	NOT_MODIFIED(304),
	BAD_REQUEST(400),
	NOT_FOUND(404),
	METHOD_NOT_ALLOWED(405),
	NOT_ACCEPTABLE(406),
	PRECONDITION_FAILED(412),
	UNSUPPORTED_MEDIA_TYPE(415),
	PRECONDITION_REQUIRED(428),
	INTERNAL_SERVER_ERROR(500),
	NOT_IMPLEMENTED(501);

	private final int code;

	private HttpStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
