/*
 * Narrows the generic handler contract to DeleteRequest: handle receives the request and a next
 * callback, and may throw ResponseException.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.DeleteRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface DeleteRequestHandler extends RequestHandler<DeleteRequest> {

    public void handle(DeleteRequest request, Handler<Object> next) throws ResponseException;

}
