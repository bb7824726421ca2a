/*
 * Narrows Request so that responseBuilder returns a GetResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.GetResponseBuilder;

public interface GetRequest extends Request {

    public GetResponseBuilder responseBuilder();
    
}
