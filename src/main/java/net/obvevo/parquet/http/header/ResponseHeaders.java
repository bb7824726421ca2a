/*
 * Wraps a Vert.x MultiMap of response headers with typed getters, chainable setters and presence
 * checks for ETag, Last-Modified, Location, Allow and Content-Type. The ETag, Last-Modified,
 * Location and Content-Type getters parse the stored text and turn any exception into Option.none.
 * allow() has no such guard and returns whatever HttpMethods.parse produces. Setters append with
 * add and return this, so repeated calls accumulate values while the getters read only one.
 */
package net.obvevo.parquet.http.header;

import java.net.URI;
import java.util.Arrays;

import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpMethods;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.MultiMap;

public class ResponseHeaders extends AbstractHeaders {

    public ResponseHeaders(final MultiMap headers) {
        super(headers);
    }

    public Option<ETag> eTag() {
        try {
            // The explicit type argument makes some produce an Option<ETag> rather than an Option
            // of the parse result's own type.
            return Option.<ETag> some(BasicETag.parse(headers.get("ETag")));
        }
        catch (Exception e) {
            return Option.none();
        }
    }
    
    public ResponseHeaders eTag(ETag eTag) {
        // The tag is written in its encode() form, not its toString() form.
        super.headers.add("ETag", eTag.encode());
        return this;
    }

    public Option<HttpDate> lastModified() {
        try {
            return Option.some(HttpDate.parse(headers.get("Last-Modified")));
        }
        catch (Exception e) {
            return Option.none();
        }
    }

    public ResponseHeaders lastModified(HttpDate date) {
        headers.add("Last-Modified", date.toString());
        return this;
    }

    public Option<URI> location() {
        try {
            // URI.create throws IllegalArgumentException on a malformed value and
            // NullPointerException when the header is absent; both are caught below.
            return Option.some(URI.create(headers.get("Location")));
        }
        catch (Exception e) {
            return Option.none();
        }
    }

    public ResponseHeaders location(URI location) {
        headers.add("Location", location.toString());
        return this;
    }
    
    public HttpMethods allow() {
        // There is no try/catch here, so any exception from HttpMethods.parse reaches the caller.
        return HttpMethods.parse(headers.get("Allow"));
    }
    
    public ResponseHeaders allow(HttpMethod...methods) {
        // The varargs are viewed as a list through Arrays.asList and rendered with
        // HttpMethods.toString; a call with no arguments still adds an Allow header.
        headers.add("Allow", new HttpMethods(Arrays.asList(methods)).toString());
        return this;
    }
    
    public ResponseHeaders allow(HttpMethods methods) {
        headers.add("Allow", methods.toString());
        return this;
    }
    
    public Option<ContentType> contentType() {
        try {
            return Option.some(ContentType.parse(headers.get("Content-Type")));
        }
        catch (Exception e) {
            return Option.none();
        }
    }
    
    public ResponseHeaders contentType(ContentType contentType) {
        headers.add("Content-Type", contentType.toString());
        return this;
    }
    
    public boolean hasETag() {
        return has("ETag");
    }
    
    public boolean hasLastModified() {
        return has("Last-Modified");
    }
    
    public boolean hasContentType() {
        return has("Content-Type");
    }
    
    public boolean hasAllow() {
        return has("Allow");
    }
    
    public boolean hasLocation() {
        return has("Location");
    }

}
