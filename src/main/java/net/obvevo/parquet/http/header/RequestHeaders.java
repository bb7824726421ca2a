/*
 * Wraps a Vert.x MultiMap of request headers, held in the inherited headers field, to read, test
 * and add conditional-request headers. Typed getters parse Content-Type and the If-Modified-Since
 * and If-Unmodified-Since dates into Option, turning any exception from parsing into none. The
 * check methods compare these headers against a resource's last-modified date or ETag; each
 * returns true when its date header yields none or its match list parses as empty. Setters append
 * with add rather than replace, and return this so calls can be chained.
 */
package net.obvevo.parquet.http.header;

import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.util.Function;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.MultiMap;

public class RequestHeaders extends AbstractHeaders {

    public RequestHeaders(final MultiMap headers) {
        super(headers);
    }

    public Option<ContentType> contentType() {
        try {
            // Any exception thrown while parsing is caught below, so a malformed value reads as
            // none instead of propagating to the caller.
            return Option.some(ContentType.parse(headers.get("Content-Type")));
        }
        catch (Exception e) {
            return Option.none();
        }
    }
    
    public Option<HttpDate> ifModifiedSince() {
        return parseHttpDate(headers.get("If-Modified-Since"));
    }
    
    public Option<HttpDate> ifUnmodifiedSince() {
        return parseHttpDate(headers.get("If-Unmodified-Since"));
    }
    
    private Option<HttpDate> parseHttpDate(String httpDateString) {
        try {
            return Option.some(HttpDate.parse(httpDateString));
        }
        catch (Exception e) {
            return Option.none();
        }
    }
    
    // Request processing
    
    public boolean checkIfModifiedSince(final Option<HttpDate> lastModified) {
        // True when no usable If-Modified-Since date exists, when the resource has no
        // last-modified date, or when that date is strictly later than the header date; a resource
        // modified at exactly the header date yields false.
        return this.ifModifiedSince().maybe(true, new Function<Boolean, HttpDate>() {
            @Override
            public Boolean apply(final HttpDate ifModifiedSince) {
                return lastModified.maybe(true, new Function<Boolean, HttpDate>() {
                    @Override
                    public Boolean apply(final HttpDate lastModified) {
                        // If it has been modified after the "If-Modified-Since" date and is not empty
                        return lastModified.after(ifModifiedSince);
                    }
                });
            }

        });

    }

    public boolean checkIfUnmodifiedSince(final Option<HttpDate> lastModified) {
        // Unlike the modified-since check, a missing last-modified date yields false once the
        // header is present; a date equal to or earlier than the header date yields true, so equal
        // timestamps pass.
        return this.ifUnmodifiedSince().maybe(true, new Function<Boolean, HttpDate>() {
            @Override
            public Boolean apply(final HttpDate ifUnmodifiedSince) {
                return lastModified.maybe(false, new Function<Boolean, HttpDate>() {
                    @Override
                    public Boolean apply(final HttpDate lastModified) {
                        // If it has been modified when or before the
                        // "If-Unmodified-Since" date and is not empty
                        return lastModified.equals(ifUnmodifiedSince)
                                || lastModified.before(ifUnmodifiedSince);
                    }
                });
            }

        });

    }
    
    public boolean checkIfNoneMatch(Option<ETag> eTag, ETagValidation type) {
        // An empty If-None-Match list passes; otherwise the result is the negation of etags.match
        // for the given tag and validation type.
        final MatchHeader etags = parseEtags("If-None-Match");
        if (etags.isEmpty()) return true;
        return !etags.match(eTag, type);
    }

    public boolean checkIfMatch(Option<ETag> eTag, ETagValidation type) {
        // Mirrors checkIfNoneMatch, but returns the match result itself instead of its negation.
        final MatchHeader etags = parseEtags("If-Match");
        if (etags.isEmpty()) return true;
        return etags.match(eTag, type);
    }

    private MatchHeader parseEtags(String header) {
        // Both the check methods and the ifMatch/ifNoneMatch getters reparse the header on every
        // call; nothing is cached.
        return MatchHeader.parse(headers.get(header));
    }
    
    // Header's existence
    
    public boolean hasIfMatch() {
        return has("If-Match");
    }
    
    public boolean hasIfNoneMatch() {
        return has("If-None-Match");
    }
    
    public boolean hasIfModifiedSince() {
        return has("If-Modified-Since");
    }
    
    public boolean hasIfUnmodifiedSince() {
        return has("If-Unmodified-Since");
    }
    
    // Setters
    
    public RequestHeaders ifModifiedSince(HttpDate httpDate) {
        // add appends, so calling this twice stores two If-Modified-Since values, while
        // headers.get in the getter returns only the first.
        headers.add("If-Modified-Since", httpDate.toString());
        return this;
    }
    
    public RequestHeaders ifUnmodifiedSince(HttpDate httpDate) {
        headers.add("If-Unmodified-Since", httpDate.toString());
        return this;
    }
    
    public MatchHeader ifNoneMatch() {
        // This overload is a getter; the same-named overloads that take an argument are setters.
        return parseEtags("If-None-Match");
    }

    public MatchHeader ifMatch() {
        return parseEtags("If-Match");
    }
    
    public RequestHeaders ifNoneMatch(ETag eTag) {
        // A single tag is written with toString, whereas the MatchHeader overloads write encode().
        headers.add("If-None-Match", eTag.toString());
        return this;
    }
    
    public RequestHeaders ifNoneMatch(MatchHeader eTags) {
        headers.add("If-None-Match", eTags.encode());
        return this;
    }
    
    public RequestHeaders ifMatch(ETag eTag) {
        headers.add("If-Match", eTag.toString());
        return this;
    }
    
    public RequestHeaders ifMatch(MatchHeader eTags) {
        headers.add("If-Match", eTags.encode());
        return this;
    }
    
}
