package net.obvevo.parquet.test;

import java.util.Map;

import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.http.HttpClientResponse;
import org.vertx.testtools.VertxAssert;

/**
 * Checks the status and headers of a response, leaving its body unread, and completes the test.
 */
public class BodilessResponseHandler extends ResponseHandler {

    public BodilessResponseHandler(HttpStatus status, String[] expectHeaders,
            Map<String, String> responseHeaders) {
        super(status, expectHeaders, responseHeaders);
    }

    @Override
    public void handle(HttpClientResponse response) {
        check(response);
        VertxAssert.testComplete();
    }

}
