package net.obvevo.parquet.http.request;

import com.jetdrone.vertx.yoke.core.YokeCookie;

import java.util.List;
import java.util.Set;

import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.conneg.AcceptableCharset;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.conneg.AcceptableLanguage;
import net.obvevo.parquet.http.conneg.AcceptableMediaType;
import net.obvevo.parquet.http.header.RequestHeaders;
import net.obvevo.parquet.http.response.ErrorResponseBuilder;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.response.ResponseBuilder;

import org.vertx.java.core.http.HttpServerRequest;
import org.vertx.java.core.logging.Logger;

/**
 * Base request type: Vert.x HttpServerRequest plus typed headers, response builders, content
 * negotiation sets, a per-request key/value store and cookies.
 */
public interface Request extends HttpServerRequest {

    /**
     * Returns the typed RequestHeaders wrapper in place of the raw MultiMap.
     */
    public RequestHeaders headers();
    
    public Response response();

    public ResponseBuilder responseBuilder();

    public Logger logger();

    /**
     * Starts an error response for the given status.
     */
    public ErrorResponseBuilder error(HttpStatus status);

    public Set<AcceptableContentType> acceptableContentType();

    public Set<AcceptableMediaType> acceptableMediaType();

    public Set<AcceptableLanguage> acceptableLanguages();

    public Set<AcceptableCharset> acceptableCharsets();

    /**
     * Reads from the per-request store; the result is cast to whatever type the caller expects, so
     * a wrong R fails only when used.
     */
    public <R> R get(final String key);

    /**
     * Same as get(key), but returns defaultValue when nothing is stored.
     */
    public <R> R get(final String key, final R defaultValue);

    /**
     * Stores value under key in the per-request store.
     */
    public <R> R put(final String key, final R value);

    public String getHeader(String name);

    public List<String> getAllHeaders(String name);

    public String getHeader(String name, String defaultValue);

    /**
     * Return all cookies.
     * 
     * @return all cookies.
     */
    public Set<YokeCookie> cookies();

    /**
     * Return a cookie by name.
     * 
     * @param name
     *            the name of the cookie.
     * @return a cookie by name.
     */
    public YokeCookie getCookie(final String name);

    /**
     * Return all cookies by name.
     * 
     * @param name
     *            the name of the cookie.
     * @return all cookies by name.
     */
    public List<YokeCookie> getAllCookies(final String name);

}
