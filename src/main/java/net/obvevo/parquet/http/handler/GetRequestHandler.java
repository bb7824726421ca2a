/*
 * Narrows the generic handler contract to GetRequest, keeping the next callback and the
 * ResponseException it may throw.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.GetRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface GetRequestHandler extends RequestHandler<GetRequest> {

    public void handle(GetRequest request, Handler<Object> next) throws ResponseException;
    
}
