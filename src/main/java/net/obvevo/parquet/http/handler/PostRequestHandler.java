/*
 * Narrows the generic handler contract to PostRequest, keeping the next callback and the
 * ResponseException it may throw.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.PostRequest;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface PostRequestHandler extends RequestHandler<PostRequest> {

    public void handle(PostRequest request, Handler<Object> next) throws ResponseException;

}
