/*
 * Narrows the generic handler contract to OptionsRequest: handle receives the request and a next
 * callback, and may throw ResponseException.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.OptionsRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface OptionsRequestHandler extends RequestHandler<OptionsRequest> {

    public void handle(OptionsRequest request, Handler<Object> next) throws ResponseException;

}
