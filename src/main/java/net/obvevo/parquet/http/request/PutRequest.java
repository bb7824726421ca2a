/*
 * A request with a body whose responseBuilder returns a PutResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.PutResponseBuilder;

public interface PutRequest extends BodyRequest {

    public PutResponseBuilder responseBuilder();

}
