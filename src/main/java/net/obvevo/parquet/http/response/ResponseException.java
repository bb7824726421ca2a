package net.obvevo.parquet.http.response;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.util.Assert;

/**
 * Exception triggered during fluent API writing of a response. Used to return
 * errors up the handler chain so that appropriate error responses can be sent.
 * 
 */
public class ResponseException extends Exception {

	/**
	 * Needed because Exception is Serializable.
	 */
	private static final long serialVersionUID = 4374365504743586724L;
	
	private final HttpStatus status;
	private final Entity body;

	public ResponseException(Throwable t) {
		super(t);
		// With only a cause, the status falls back to 500.
		this.status = HttpStatus.INTERNAL_SERVER_ERROR;
		this.body = null;
	}

	public ResponseException(HttpStatus status, Throwable t) {
		super(t);
		this.status = status;
		this.body = null;
	}

	public ResponseException(HttpStatus status, String message) {
		super(message);
		this.status = status;
		this.body = null;
	}
	
	/**
	 * Only this constructor asserts a non-null status and sets no message or cause.
	 */
	public ResponseException(HttpStatus status, Entity body) {
		Assert.notNull(status);
		this.status = status;
		this.body = body;
	}

	public HttpStatus status() {
		return status;
	}

	/**
	 * Is null unless this was built with the entity constructor.
	 */
	public Entity getBody() {
		return body;
	}

}
