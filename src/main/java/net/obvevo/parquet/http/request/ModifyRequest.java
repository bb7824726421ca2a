/*
 * Deprecated marker subtype of Request that declares no members of its own.
 */
package net.obvevo.parquet.http.request;

@Deprecated
public interface ModifyRequest extends Request {

}
