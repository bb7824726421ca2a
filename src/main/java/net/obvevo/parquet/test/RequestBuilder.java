/*
 * Fluent test helper that gathers a URI, request headers and an optional body, plus the expected
 * status, headers and body, then sends one HTTP request through a Vert.x HttpClient. The
 * configuration methods only store values in fields and return the builder. Each verb method
 * builds a response handler from the current settings, copies the request headers onto the
 * request, writes the body for put, post and patch, and ends the request. Calling expectBody
 * decides which handler receives the expectations.
 */
package net.obvevo.parquet.test;

import java.util.HashMap;
import java.util.Map;

import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Deserializer;

import org.vertx.java.core.http.HttpClient;
import org.vertx.java.core.http.HttpClientRequest;

/**
 * T is the type of the expected deserialized body given to assertBody and passed on to the body
 * handler.
 */
public class RequestBuilder<T> {

    private final HttpClient client;

    /**
     * requestBody adds Content-Length and Content-Type here, and a later put with the same name
     * replaces the earlier value.
     */
    private final Map<String, String> requestHeaders = new HashMap<String, String>();

    private final Map<String, String> responseHeaders = new HashMap<String, String>();

    /**
     * Starts empty so the handlers get a non-null array when expectHeaders is never called.
     */
    private String[] expectHeaders = new String[0];

    private String uri;

    private HttpStatus status;

    private String requestBody;

    /**
     * Set only by expectBody and read by handler() to choose between the two handler types.
     */
    private boolean expectBody;

    private T assertBody;

    private Deserializer deserializer;

    private boolean printBody = false;

    public RequestBuilder(HttpClient client) {
        this.client = client;
    }

    public RequestBuilder<T> uri(String uri) {
        this.uri = uri;
        return this;
    }

    public RequestBuilder<T> assertStatus(HttpStatus status) {
        this.status = status;
        return this;
    }

    public RequestBuilder<T> requestHeader(String header, String value) {
        requestHeaders.put(header, value);
        return this;
    }

    public RequestBuilder<T> assertHeader(String header, String value) {
        responseHeaders.put(header, value);
        return this;
    }

    /**
     * Replaces the whole array, so a second call drops the names from the first.
     */
    public RequestBuilder<T> expectHeaders(String... headers) {
        this.expectHeaders = headers;
        return this;
    }

    /**
     * Must be called before put, post or patch; those write requestBody, which stays null otherwise.
     */
    public RequestBuilder<T> requestBody(Body body) {
        requestBody = body.buffer().toString();
        // The length comes from body.length(), not from the string that put, post or patch later
        // write.
        requestHeaders.put("Content-Length", String.valueOf(body.length()));
        requestHeaders.put("Content-Type", body.contentType()
                .toString());
        return this;
    }

    public RequestBuilder<T> expectBody(Deserializer deserializer) {
        this.expectBody = true;
        this.deserializer = deserializer;
        return this;
    }

    public RequestBuilder<T> assertBody(T body) {
        this.assertBody = body;
        return this;
    }

    public RequestBuilder<T> printBody() {
        this.printBody = true;
        return this;
    }

    public void options() {
        // The handler is built here, so it captures the expectations set before this call; changes
        // made afterwards do not affect this request.
        HttpClientRequest request = client.options(uri, handler());
        setRequestHeaders(request);
        // Headers must be added before end() sends the request, which is why setRequestHeaders
        // runs first.
        request.end();
    }

    public void get() {
        HttpClientRequest request = client.get(uri, handler());
        setRequestHeaders(request);
        request.end();
    }

    public void head() {
        HttpClientRequest request = client.head(uri, handler());
        setRequestHeaders(request);
        request.end();
    }

    public void put() {
        HttpClientRequest request = client.put(uri, handler());
        setRequestHeaders(request);
        request.write(requestBody);
        request.end();
    }

    public void post() {
        HttpClientRequest request = client.post(uri, handler());
        setRequestHeaders(request);
        request.write(requestBody);
        request.end();
    }

    public void patch() {
        HttpClientRequest request = client.patch(uri, handler());
        setRequestHeaders(request);
        request.write(requestBody);
        request.end();
    }

    public void delete() {
        HttpClientRequest request = client.delete(uri, handler());
        setRequestHeaders(request);
        request.end();
    }

    public void trace() {
        HttpClientRequest request = client.trace(uri, handler());
        setRequestHeaders(request);
        request.end();
    }

    public void connect() {
        HttpClientRequest request = client.connect(uri, handler());
        setRequestHeaders(request);
        request.end();
    }

    private ResponseHandler handler() {
        // If expectBody was never called, the bodiless handler is used and assertBody and
        // printBody have no effect.
        return expectBody ? bodyHandler() : bodilessHandler();
    }

    private BodyResponseHandler bodyHandler() {
        return new BodyResponseHandler(status, expectHeaders, responseHeaders,
                deserializer, assertBody, printBody);
    }

    private BodilessResponseHandler bodilessHandler() {
        return new BodilessResponseHandler(status, expectHeaders,
                responseHeaders);
    }

    private void setRequestHeaders(HttpClientRequest request) {
        // Iterates a HashMap, so the order in which headers are added to the request is
        // unspecified.
        for (String header : requestHeaders.keySet())
            request.headers().add(header, requestHeaders.get(header));
    }

}
