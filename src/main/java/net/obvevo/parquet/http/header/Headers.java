/*
 * Names a header-collection type by extending the Vert.x MultiMap without adding any members.
 */
package net.obvevo.parquet.http.header;

import org.vertx.java.core.MultiMap;

public interface Headers extends MultiMap {

}
