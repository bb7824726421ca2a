/*
 * Sends a GET-style reply and evaluates conditional request headers before the resource handler
 * runs. send serializes the collected entity and adds a Vary header, then writes the body with 200
 * or, for any other request method, only its length. checkPrecondition tests If-Match,
 * If-Unmodified-Since, If-None-Match and If-Modified-Since in that order, answering 412 or 304
 * itself and calling the handler only when every present header passes.
 */
package net.obvevo.parquet.http.response.impl;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.http.handler.PreconditionSuccessHandler;
import net.obvevo.parquet.http.header.RequestHeaders;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.logging.Logger;

public class GetResponseBuilderImpl extends ResponseBuilderImpl {

	public GetResponseBuilderImpl(Request request, Response response,
			EntityFactory entityFactory, Serializer serializer,
			HashStrategy hashStrategy, Logger logger) {
		super(request, response, entityFactory, serializer, hashStrategy, logger);
	}

	public void send() {
		Body body = serialize();
		addVaryHeader();
		if (!response.isCommitted()) {
			// The raw method string is compared with GET's enum name; any other method gets the
			// same status and headers but no body bytes.
			if (request.method().equals(HttpMethod.GET.toString())) {
				response.setStatusCode(HttpStatus.OK.getCode()).end(body.buffer());
			} else {
				if (!response.isChunked()) {
					// Content-Length comes from the serialized body so the headers match what a
					// GET would carry; a chunked response skips it because chunked framing has no
					// fixed length.
					response.headers().add("Content-Length",
							String.valueOf(body.length()));
				}
				response.setStatusCode(HttpStatus.OK.getCode()).write("").end();
			}
		}
	}
	
	/**
	 * Example: with require true, a request carrying none of the four conditional headers gets 428
	 * and the handler never runs; with require false the same request goes straight to
	 * handler.handle().
	 */
	@Override
	public void checkPrecondition(Option<ETag> eTag,
			Option<HttpDate> lastModified, PreconditionSuccessHandler handler,
			boolean require) {
		RequestHeaders headers = request.headers();
		if (require && !headers.hasIfMatch() && !headers.hasIfNoneMatch()
				&& !headers.hasIfModifiedSince()
				&& !headers.hasIfUnmodifiedSince()) {
			request.error(HttpStatus.PRECONDITION_REQUIRED).send();
		} else {
			if (headers.hasIfMatch()
					&& !headers.checkIfMatch(eTag, ETagValidation.STRONG)) {
				request.error(HttpStatus.PRECONDITION_FAILED).send();
				return;
			}
			if (headers.hasIfUnmodifiedSince()
					&& !headers.checkIfUnmodifiedSince(lastModified)) {
				request.error(HttpStatus.PRECONDITION_FAILED).send();
				return;
			}
			if (headers.hasIfNoneMatch()) {
				// A wildcard If-None-Match answers 304 unless an If-Modified-Since header is also
				// present and its check passes, in which case evaluation continues.
				if (headers.ifNoneMatch().isWildcard()) {
					if (!headers.hasIfModifiedSince()
							|| !headers.checkIfModifiedSince(lastModified)) {
						addVaryHeader();
						request.response()
								.setStatusCode(HttpStatus.NOT_MODIFIED.getCode())
								.end();
						return;
					}
				} else {
					if (!headers.checkIfNoneMatch(eTag, ETagValidation.WEAK)) {
						addVaryHeader();
						request.response()
								.setStatusCode(HttpStatus.NOT_MODIFIED.getCode())
								.end();
						return;
					}
				}
			}
			// Still reached after a passing If-None-Match, so a failing If-Modified-Since can turn
			// that request into 304.
			if (headers.hasIfModifiedSince()
					&& !headers.checkIfModifiedSince(lastModified)) {
				addVaryHeader();
				request.response()
						.setStatusCode(HttpStatus.NOT_MODIFIED.getCode()).end();
				return;
			}
			handler.handle();
		}
	}

}
