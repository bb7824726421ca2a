/*
 * Answers OPTIONS for a resource without an OptionsResource handler: 204 with an Allow header. The
 * list is read when a request comes, so methods RouterBuilder adds after building the handler are
 * listed too.
 */
package net.obvevo.parquet.http.container;

import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import java.util.List;

import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpMethods;
import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.Handler;

/**
 * Type {@code OptionsHandler} answers with the methods a resource
 * allows.
 *
 */
public class OptionsHandler implements Handler<YokeRequest> {

	private final List<HttpMethod> methods;

	private final HttpStatus status;

	public OptionsHandler(List<HttpMethod> methods) {
		this(methods, HttpStatus.NO_CONTENT);
	}

	protected OptionsHandler(List<HttpMethod> methods, HttpStatus status) {
		this.methods = methods;
		this.status = status;
	}

	@Override
	public void handle(YokeRequest event) {
		event.response().setStatusCode(status.getCode());
		event.response().putHeader("Allow", new HttpMethods(methods).toString());
		event.response().end();
	}

}
