/*
 * Extends Request with an entity body: a chainable entity-handler registration and direct access
 * to the body.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.entity.Entity;

import org.vertx.java.core.Handler;

public interface BodyRequest extends Request {

    public BodyRequest entityHandler(Handler<Entity> entityHandler);

    public Entity body();

}
