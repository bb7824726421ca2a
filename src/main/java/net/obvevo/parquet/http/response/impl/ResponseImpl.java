/*
 * Wraps a Vert.x HttpServerResponse, forwarding each call to it and returning this so calls can be
 * chained. On top of that it adds a ResponseHeaders view over the underlying header map and a
 * committed flag. Every end and sendFile variant sets the flag, so callers can use isCommitted to
 * tell whether the body has been handed off. Writes and close leave the flag unchanged.
 */
package net.obvevo.parquet.http.response.impl;

import net.obvevo.parquet.http.header.ResponseHeaders;
import net.obvevo.parquet.http.response.Response;

import org.vertx.java.core.AsyncResult;
import org.vertx.java.core.Handler;
import org.vertx.java.core.MultiMap;
import org.vertx.java.core.buffer.Buffer;
import org.vertx.java.core.http.HttpServerResponse;

public class ResponseImpl implements Response {

  private final HttpServerResponse response;
  private final ResponseHeaders headers;
  /**
   * Stays false through any number of write calls, so a chunked response that is partly written
   * still reports uncommitted.
   */
  private boolean committed = false;

  public ResponseImpl(final HttpServerResponse response) {
    this.response = response;
    // The wrapper is created once here, so headers() returns the same object on every call.
    headers = new ResponseHeaders(response.headers());
  }

  @Override
  public int getStatusCode() {
    return response.getStatusCode();
  }

  @Override
  public ResponseImpl setStatusCode(int statusCode) {
    this.response.setStatusCode(statusCode);
    return this;
  }

  @Override
  public String getStatusMessage() {
    return response.getStatusMessage();
  }

  @Override
  public ResponseImpl setStatusMessage(String statusMessage) {
    this.response.setStatusMessage(statusMessage);
    return this;
  }

  @Override
  public ResponseImpl setChunked(boolean chunked) {
    this.response.setChunked(chunked);
    return this;
  }

  @Override
  public boolean isChunked() {
    return response.isChunked();
  }

  @Override
  public ResponseImpl putHeader(String name, String value) {
    this.response.putHeader(name, value);
    return this;
  }

  @Override
  public ResponseImpl putHeader(String name, Iterable<String> values) {
    this.response.putHeader(name, values);
    return this;
  }

  @Override
  public MultiMap trailers() {
    return response.trailers();
  }

  @Override
  public ResponseImpl putTrailer(String name, String value) {
    this.response.putTrailer(name, value);
    return this;
  }

  @Override
  public ResponseImpl putTrailer(String name, Iterable<String> values) {
    this.response.putTrailer(name, values);
    return this;
  }

  @Override
  public ResponseImpl closeHandler(Handler<Void> handler) {
    this.response.closeHandler(handler);
    return this;
  }

  @Override
  public ResponseImpl write(Buffer chunk) {
    this.response.write(chunk);
    return this;
  }

  @Override
  public ResponseImpl write(String chunk, String enc) {
    this.response.write(chunk, enc);
    return this;
  }

  @Override
  public ResponseImpl write(String chunk) {
    this.response.write(chunk);
    return this;
  }

  @Override
  public void end(String chunk) {
    // The flag is set only after the delegate returns; if end throws, committed stays false.
    response.end(chunk);
    committed = true;
  }

  @Override
  public void end(String chunk, String enc) {
    response.end(chunk, enc);
    committed = true;
  }

  @Override
  public void end(Buffer chunk) {
    response.end(chunk);
    committed = true;
  }

  @Override
  public void end() {
    response.end();
    committed = true;
  }

  @Override
  public ResponseImpl sendFile(String filename) {
    this.response.sendFile(filename);
    committed = true;
    return this;
  }

  @Override
  public ResponseImpl sendFile(String filename, String notFoundFile) {
    this.response.sendFile(filename, notFoundFile);
    committed = true;
    return this;
  }

  @Override
  public ResponseImpl sendFile(String filename,
      Handler<AsyncResult<Void>> resultHandler) {
    // Marked committed as soon as the send is started, before the result handler reports success
    // or failure.
    this.response.sendFile(filename, resultHandler);
    committed = true;
    return this;
  }

  @Override
  public ResponseImpl sendFile(String filename, String notFoundFile,
      Handler<AsyncResult<Void>> resultHandler) {
    this.response.sendFile(filename, notFoundFile, resultHandler);
    committed = true;
    return this;
  }

  @Override
  public void close() {
    // Closing the connection does not mark the response committed.
    response.close();
  }

  @Override
  public ResponseImpl exceptionHandler(Handler<Throwable> handler) {
    response.exceptionHandler(handler);
    return this;
  }

  @Override
  public ResponseImpl setWriteQueueMaxSize(int maxSize) {
    response.setWriteQueueMaxSize(maxSize);
    return this;
  }

  @Override
  public boolean writeQueueFull() {
    // Together with setWriteQueueMaxSize and drainHandler, this passes Vert.x back-pressure
    // through unchanged: callers pause writing while the queue is full and resume in the drain
    // handler.
    return response.writeQueueFull();
  }

  @Override
  public ResponseImpl drainHandler(Handler<Void> handler) {
    response.drainHandler(handler);
    return this;
  }

  @Override
  public ResponseHeaders headers() {
    return headers;
  }

  @Override
  public boolean isCommitted() {
    return committed;
  }

  @Override
  public ResponseImpl putHeader(CharSequence name, CharSequence value) {
    // The CharSequence overloads forward to the matching delegate methods in the same way as the
    // String versions.
    this.response.putHeader(name, value);
    return this;
  }

  @Override
  public ResponseImpl putHeader(CharSequence name, Iterable<CharSequence> values) {
    this.response.putHeader(name, values);
    return this;
  }

  @Override
  public ResponseImpl putTrailer(CharSequence name, CharSequence value) {
    this.response.putTrailer(name, value);
    return this;
  }

  @Override
  public ResponseImpl putTrailer(CharSequence name,
      Iterable<CharSequence> values) {
    this.response.putTrailer(name, values);
    return this;
  }

}
