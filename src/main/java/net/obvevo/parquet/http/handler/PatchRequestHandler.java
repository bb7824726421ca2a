/*
 * Narrows the generic handler contract to PatchRequest, keeping the next callback and the
 * ResponseException it may throw.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.PatchRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface PatchRequestHandler extends RequestHandler<PatchRequest> {

    public void handle(PatchRequest request, Handler<Object> next) throws ResponseException;

}
