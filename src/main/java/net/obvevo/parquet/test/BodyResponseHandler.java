/*
 * Asserts a test response's status and headers, then waits for the whole body, deserializes it
 * according to the response's Content-Type and compares it with the expected value. The test is
 * marked complete only once the body has arrived. An exception from parsing the Content-Type or
 * from deserializing is reported through VertxAssert.handleThrowable before completion.
 */
package net.obvevo.parquet.test;

import java.util.Map;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.serializer.Deserializer;

import org.vertx.java.core.Handler;
import org.vertx.java.core.buffer.Buffer;
import org.vertx.java.core.http.HttpClientResponse;
import org.vertx.testtools.VertxAssert;

/**
 * Checks the status and headers of a response, then reads the whole body, deserializes it in the
 * response's Content-Type and compares it with the expected body, when one was set.
 */
public class BodyResponseHandler<T> extends ResponseHandler {

    private final Deserializer deserializer;

    /**
     * When null, the body only has to deserialize; no comparison is made.
     */
    private final T assertBody;

    /**
     * When true, the raw body is printed to standard out before it is parsed.
     */
    private final boolean printBody;

    public BodyResponseHandler(HttpStatus status, String[] expectHeaders,
            Map<String, String> responseHeaders, Deserializer deserializer,
            T assertBody, boolean printBody) {
        super(status, expectHeaders, responseHeaders);
        this.deserializer = deserializer;
        this.assertBody = assertBody;
        this.printBody = printBody;
    }

    @Override
    public void handle(final HttpClientResponse response) {
        // Runs before the body handler is registered, so a status or header mismatch fails the
        // test without the body being read.
        check(response);
        response.bodyHandler(new Handler<Buffer>() {
            @Override
            public void handle(Buffer body) {
                if (printBody) {
                    System.out.println(body);
                }
                try {
                    Entity entity = deserializer.deserialize(body,
                            ContentType.parse(response.headers().get("Content-Type")));
                    if (assertBody != null) {
                        VertxAssert.assertEquals(assertBody, entity);
                    }
                } catch (Exception e) {
                    // Reporting here instead of letting the exception escape the body handler lets
                    // testComplete below still run.
                    VertxAssert.handleThrowable(e);
                }
                VertxAssert.testComplete();
            }
        });
    }

}
