/*
 * Narrows the generic handler contract to PutRequest, keeping the next callback and the
 * ResponseException it may throw.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.PutRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface PutRequestHandler extends RequestHandler<PutRequest> {

    public void handle(PutRequest request, Handler<Object> next) throws ResponseException;

}
