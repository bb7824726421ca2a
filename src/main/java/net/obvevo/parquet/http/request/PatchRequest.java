/*
 * A request with a body whose responseBuilder returns a PatchResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.PatchResponseBuilder;

public interface PatchRequest extends BodyRequest {

    public PatchResponseBuilder responseBuilder();

}
