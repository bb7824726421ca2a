/*
 * A request with a body whose responseBuilder returns a PostResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.PostResponseBuilder;

public interface PostRequest extends BodyRequest {

    public PostResponseBuilder responseBuilder();

}
