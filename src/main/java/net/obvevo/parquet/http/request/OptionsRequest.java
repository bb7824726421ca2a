/*
 * Narrows Request so that responseBuilder returns an OptionsResponseBuilder.
 */
package net.obvevo.parquet.http.request;

import net.obvevo.parquet.http.response.OptionsResponseBuilder;

public interface OptionsRequest extends Request {

    public OptionsResponseBuilder responseBuilder();
    
}
