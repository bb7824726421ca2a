package net.obvevo.parquet.test;

import static org.vertx.testtools.VertxAssert.assertEquals;
import static org.vertx.testtools.VertxAssert.assertTrue;

import java.util.Map;

import net.obvevo.parquet.http.HttpStatus;

import org.vertx.java.core.Handler;
import org.vertx.java.core.http.HttpClientResponse;

/**
 * Checks a test response against what a RequestBuilder asked for: the status when one was set, the
 * presence of each expected header and the value of each asserted one.
 */
public abstract class ResponseHandler implements Handler<HttpClientResponse> {

    private final HttpStatus status;

    private final String[] expectHeaders;

    private final Map<String, String> responseHeaders;

    public ResponseHandler(HttpStatus status, String[] expectHeaders,
            Map<String, String> responseHeaders) {
        this.status = status;
        this.expectHeaders = expectHeaders;
        this.responseHeaders = responseHeaders;
    }

    protected void check(HttpClientResponse response) {
        if (status != null) {
            assertEquals("status", status.getCode(), response.statusCode());
        }
        for (String header : expectHeaders) {
            assertTrue("header " + header, response.headers().contains(header));
        }
        for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
            assertEquals("header " + header.getKey(), header.getValue(),
                    response.headers().get(header.getKey()));
        }
    }

}
