/*
 * Builds one HTTP response by collecting the entity content in a single EntityBuilder and writing
 * status and headers directly onto the wrapped Response. The property, embed, forEach, link and
 * body calls all feed that same builder, so eTag() and serialize() work on whatever has been added
 * before they are called. Serialization turns the built entity into a Body for the request's
 * acceptable content type. Precondition checks read the request's conditional headers and then
 * either send an error through the request or run the success handler. Failures during validation
 * or serialization clear the headers and end the response with the exception's status.
 */
package net.obvevo.parquet.http.response.impl;

import java.net.URI;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.PropertyConverter;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.CacheControl;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.http.handler.PreconditionSuccessHandler;
import net.obvevo.parquet.http.header.RequestHeaders;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.DeleteResponseBuilder;
import net.obvevo.parquet.http.response.ErrorResponseBuilder;
import net.obvevo.parquet.http.response.GetResponseBuilder;
import net.obvevo.parquet.http.response.OptionsResponseBuilder;
import net.obvevo.parquet.http.response.PatchResponseBuilder;
import net.obvevo.parquet.http.response.PostResponseBuilder;
import net.obvevo.parquet.http.response.PutResponseBuilder;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.response.ResponseBuilder;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.util.Assert;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.logging.Logger;

public abstract class ResponseBuilderImpl implements ResponseBuilder,
    OptionsResponseBuilder, GetResponseBuilder, PutResponseBuilder,
    PatchResponseBuilder, PostResponseBuilder, DeleteResponseBuilder,
    ErrorResponseBuilder {

  protected final Request request;
  protected final Response response;
  protected final Serializer serializer;
  protected final EntityFactory entityFactory;
  protected final EntityBuilder entityBuilder;
  protected final Logger logger;
  protected final HashStrategy hashStrategy;

  public ResponseBuilderImpl(final Request request, final Response response,
      final EntityFactory entityFactory, final Serializer serializer,
      final HashStrategy hashStrategy, final Logger logger) {
    validate(request, entityFactory, serializer, hashStrategy, logger);
    this.request = request;
    this.response = response;
    this.entityFactory = entityFactory;
    // Each builder instance gets one entity builder, and every content method appends to it, so an
    // instance is meant to produce exactly one response.
    this.entityBuilder = entityFactory.newEntity();
    this.serializer = serializer;
    this.hashStrategy = hashStrategy;
    this.logger = logger;
  }

  private void validate(Request request, EntityFactory entityFactory,
      Serializer serializer, HashStrategy hashStrategy, Logger logger) {
    try {
      Assert.notNull(request);
      Assert.notNull(serializer);
      Assert.notNull(entityFactory);
      Assert.notNull(hashStrategy);
      Assert.notNull(logger);
    } catch (Exception e) {
      sendError(new ResponseException(e));
    }
  }

  public Request request() {
    return request;
  }

  @Override
  public ResponseBuilderImpl status(final HttpStatus status) {
    this.response.setStatusCode(status.getCode());
    return this;
  }

  @Override
  public ResponseBuilderImpl message(String message) {
    this.response.setStatusMessage(message);
    return this;
  }

  public ResponseBuilderImpl eTag() {
    // The tag is a hash of the string form of the entity built so far. Identical content yields
    // the same tag, and content added after this call is not reflected in it.
    String hash = hashStrategy.encode(entityBuilder.build().toString());
    ETag eTag = new BasicETag(hash.getBytes());
    response.headers().eTag(eTag);
    return this;
  }

  public ResponseBuilderImpl eTag(final ETag eTag) {
    response.headers().eTag(eTag);
    return this;
  }

  public ResponseBuilderImpl lastModified(final HttpDate lastModified) {
    response.headers().lastModified(lastModified);
    return this;
  }

  /**
   * Both dates come from the same `now`, so Expires is exactly `millis` after Date. For example,
   * 60000 gives an Expires one minute after the Date header.
   */
  public ResponseBuilderImpl expires(Long millis) {
    Date now = new Date();
    response.headers().add("Cache-Control",
        new CacheControl(millis).toString());
    response.headers().add("Expires", new HttpDate(now.getTime() + millis).toString());
    response.headers().add("Date", new HttpDate(now.getTime()).toString());
    return this;
  }

  public ResponseBuilderImpl location(final URI location) {
    response.headers().location(location);
    return this;
  }

  /**
   * Returns the options-specific builder type rather than ResponseBuilderImpl, which narrows the
   * chain to options calls.
   */
  public OptionsResponseBuilder allow(final HttpMethod... methods) {
    response.headers().allow(methods);
    return this;
  }

  public ResponseBuilderImpl property(final String name, final Object value) {
    entityBuilder.property(name, value);
    return this;
  }

  public ResponseBuilderImpl property(final String name, final Object value,
      final PropertyConverter<?, Object> converter) {
    entityBuilder.property(name, value, converter);
    return this;
  }

  public ResponseBuilderImpl embed(final String rel, final Entity entity) {
    entityBuilder.embed(rel, entity);
    return this;
  }

  public <T> ResponseBuilderImpl embed(String rel, T target,
      EntityConverter<T> converter) {
    entityBuilder.embed(rel, target, converter);
    return this;
  }

  public <T> ResponseBuilderImpl forEach(final String rel,
      final Iterable<T> target, final EntityConverter<T> converter) {
    entityBuilder.forEach(rel, target, converter);
    return this;
  }

  public ResponseBuilderImpl link(final Link link) {
    entityBuilder.link(link);
    return this;
  }

  /**
   * Appends the entity's content to the shared builder instead of replacing what is already there.
   */
  public ResponseBuilderImpl body(final Entity entity) {
    entityBuilder.append(entity);
    return this;
  }

  public <T> ResponseBuilderImpl body(T target, EntityConverter<T> converter) {
    entityBuilder.append(target, converter);
    return this;
  }

  @Override
  public EntityFactory entityFactory() {
    return entityFactory;
  }

  @Override
  public Response build() {
    return response;
  }

  /**
   * Clears every header set so far, so values such as ETag or Content-Type are not sent with the
   * error. It then ends the response using the status carried by the exception.
   */
  private void sendError(ResponseException e) {
    response.headers().clear();
    response.setStatusCode(e.status().getCode()).end();
  }

  /**
   * On success, Content-Type is taken from the negotiated body. On failure the response has
   * already been ended and null is returned, so callers must check for null before writing. A
   * ResponseException keeps its own status; any other exception is logged and wrapped first.
   */
  protected Body serialize() {
    Body body = null;
    try {
      body = serializer
          .serialize(entityBuilder.build(), request.acceptableContentType());
      response.headers().contentType(body.contentType());
    } catch (ResponseException e) {
      sendError(e);
    } catch (Exception e) {
      logger.warn(e.getMessage(), e);
      sendError(new ResponseException(e));
    }
    return body;
  }

  public void checkPrecondition(final Option<ETag> eTag,
      final Option<HttpDate> lastModified, PreconditionSuccessHandler handler) {
    // Conditional headers are optional here: if none are present, the handler simply runs.
    checkPrecondition(eTag, lastModified, handler, false);
  }
  
  public void requirePrecondition(final Option<ETag> eTag,
      final Option<HttpDate> lastModified, PreconditionSuccessHandler handler) {
    // With require set, a request carrying none of the four conditional headers is answered with
    // PRECONDITION_REQUIRED and the handler does not run.
    checkPrecondition(eTag, lastModified, handler, true);
  }

  /**
   * Checks run in this order: If-Match, If-Unmodified-Since, If-None-Match, If-Modified-Since. The
   * first failing check sends PRECONDITION_FAILED and returns, so the handler runs only when every
   * header that is present passes.
   */
  public void checkPrecondition(final Option<ETag> eTag,
      final Option<HttpDate> lastModified, PreconditionSuccessHandler handler, boolean require) {
    RequestHeaders headers = request.headers();
    if (require && 
        !headers.hasIfMatch() && 
        !headers.hasIfNoneMatch() &&
        !headers.hasIfModifiedSince() &&
        !headers.hasIfUnmodifiedSince()) {
      request.error(HttpStatus.PRECONDITION_REQUIRED).send();
      
    } else {
      
      if (headers.hasIfMatch()) {
        if (!headers.checkIfMatch(eTag, ETagValidation.STRONG)) {
          request.error(HttpStatus.PRECONDITION_FAILED).send();
          return;
        }
      } 
      
      if (headers.hasIfUnmodifiedSince()) {
        if (!headers.checkIfUnmodifiedSince(lastModified)) {
          request.error(HttpStatus.PRECONDITION_FAILED).send(); 
          return;
        }
      }
  
      if (headers.hasIfNoneMatch()) {
        // A wildcard If-None-Match fails unless If-Modified-Since is also present and passes. That
        // header is evaluated again below and gives the same result.
        if (headers.ifNoneMatch().isWildcard()) {
          if (headers.hasIfModifiedSince()) {
            if (!headers.checkIfModifiedSince(lastModified)) {
              request.error(HttpStatus.PRECONDITION_FAILED).send(); 
              return;
            }
          } else {              
            request.error(HttpStatus.PRECONDITION_FAILED).send();
            return;
          }
        } else { 
          // A listed If-None-Match is compared strongly against the supplied tag.
          if (!headers.checkIfNoneMatch(eTag, ETagValidation.STRONG)) {
              request.error(HttpStatus.PRECONDITION_FAILED).send();
              return;
            }  
        }        
      } 
      
      if (headers.hasIfModifiedSince()) {
        if (!headers.checkIfModifiedSince(lastModified)) {
          request.error(HttpStatus.PRECONDITION_FAILED).send();
          return;
        }
      } 
  
      handler.handle();
    }
  }
  
  protected void addVaryHeader() {
    // The TreeSet sorts the names, so the header value is deterministic. For example, a request
    // with Accept-Language but no Accept-Encoding yields "Accept, Accept-Charset,
    // Accept-Language".
    Set<String> vary = new TreeSet<String>();
    vary.add("Accept");
    vary.add("Accept-Charset");
    if (request.headers().contains("Accept-Encoding")) {
      vary.add("Accept-Encoding");
    }
    if (request.headers().contains("Accept-Language")) {
      vary.add("Accept-Language");
    }
    StringBuilder varyBuilder = new StringBuilder();
    int i = 0;
    for (String varyBy : vary) {
      varyBuilder.append(varyBy);
      // The counter is compared with the set size so that the separator goes only between names,
      // with none after the last one.
      if (++i < vary.size()) {
        varyBuilder.append(", ");
      }
    }
    request.response().headers().add("Vary", varyBuilder.toString());    
  }
  
}
