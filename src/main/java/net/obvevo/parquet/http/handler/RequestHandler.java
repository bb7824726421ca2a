/*
 * Generic handler contract: handle takes a Request subtype and a callback of Object, and may throw
 * ResponseException.
 */
package net.obvevo.parquet.http.handler;

import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.ResponseException;

import org.vertx.java.core.Handler;

public interface RequestHandler<T extends Request> {

    public void handle(T request, Handler<Object> next) throws ResponseException;
    
}
