/*
 * Narrows Request so that responseBuilder returns a DeleteResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.DeleteResponseBuilder;

public interface DeleteRequest extends Request {

    public DeleteResponseBuilder responseBuilder();
    
}
