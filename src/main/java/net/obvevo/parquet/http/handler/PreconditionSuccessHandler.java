/*
 * Declares a parameterless callback that returns nothing, invoked through its single handle
 * method.
 */
package net.obvevo.parquet.http.handler;

public interface PreconditionSuccessHandler {

    public void handle();

}
