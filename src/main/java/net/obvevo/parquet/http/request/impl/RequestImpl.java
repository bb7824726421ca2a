package net.obvevo.parquet.http.request.impl;

import com.jetdrone.vertx.yoke.core.YokeCookie;
import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.conneg.AcceptableCharset;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.conneg.AcceptableLanguage;
import net.obvevo.parquet.http.conneg.AcceptableMediaType;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.header.RequestHeaders;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.ErrorResponseBuilder;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.response.impl.ErrorResponseBuilderImpl;
import net.obvevo.parquet.http.response.impl.ResponseImpl;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;

import org.vertx.java.core.Handler;
import org.vertx.java.core.MultiMap;
import org.vertx.java.core.buffer.Buffer;
import org.vertx.java.core.http.HttpServerFileUpload;
import org.vertx.java.core.http.HttpVersion;
import org.vertx.java.core.logging.Logger;
import org.vertx.java.core.net.NetSocket;

/**
 * HTTP request.
 */
public abstract class RequestImpl implements Request {
	/**
	 * The request wrapped by this object.
	 */
	protected final YokeRequest request;

	/**
	 * Headers associated with the request.
	 */
	protected final RequestHeaders headers;

	/**
	 * The deserializer used to convert from byte buffers to entities.
	 */
	protected final Deserializer deserializer;

	/**
	 * The serializer that can convert from entities to byte buffers.
	 */
	protected final Serializer serializer;

	/**
	 * The factory for creating entities.
	 */
	protected final EntityFactory entityFactory;

	/**
	 * The media type strategy for content negotiation
	 */
	protected final MediaTypeStrategy mediaTypeStrategy;

	/**
	 * The strategy for calculating hashes of entity content
	 */
	protected final HashStrategy hashStrategy;

	/**
	 * The response object.
	 */
	protected final Response response;

	/**
	 * Logger to be used.
	 */
	protected final Logger logger;

	/**
	 * The factory for creating error responses.
	 */
	protected final ErrorResponseBuilder errorResponseBuilder;

	/**
	 * Constructor.
	 * 
	 * @param request
	 *            the request wrapped by this object.
	 * @param deserializer
	 *            the deserializer used to convert from byte buffers to
	 *            entities.
	 * @param serializer
	 *            the serializer that can convert from entities to byte buffers.
	 * @param entityFactory
	 *            the factory for creating entities.
	 * @param mediaTypeStrategy
	 *            the media type strategy for content negotiation
	 * @param hashStrategy
	 *            the strategy for calculating hashes of entity content
	 * @param logger
	 *            the logger to use.
	 */
	public RequestImpl(YokeRequest request, Deserializer deserializer,
			Serializer serializer, EntityFactory entityFactory,
			MediaTypeStrategy mediaTypeStrategy, HashStrategy hashStrategy,
			Logger logger) {
		this.request = request;
		this.deserializer = deserializer;
		this.serializer = serializer;
		this.entityFactory = entityFactory;
		this.mediaTypeStrategy = mediaTypeStrategy;
		this.hashStrategy = hashStrategy;
		this.logger = logger;

		// The response must exist before the error builder below, which receives it.
		this.response = new ResponseImpl(request.response());
		this.headers = new RequestHeaders(request.headers());
		// One builder is shared by the whole request, and error() only changes its status.
		this.errorResponseBuilder = new ErrorResponseBuilderImpl(this, response,
				entityFactory, serializer, hashStrategy, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RequestHeaders headers() {
		return headers;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#params()
	 */
	public MultiMap params() {
		return request.params();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Logger logger() {
		return logger;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ErrorResponseBuilder error(HttpStatus status) {
		// Each call sets the status on the same shared builder and returns it, so a second call
		// overrides the first.
		return errorResponseBuilder.status(status);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<AcceptableCharset> acceptableCharsets() {
		// The TreeSet orders entries by the comparison AcceptableCharset defines. Entries that
		// compare equal are kept only once.
		Set<AcceptableCharset> acceptable = new TreeSet<AcceptableCharset>();

		String acceptHeader = headers.get("Accept-Charset");

		// With no Accept-Charset header, a single entry of any charset at q 1.0 is returned,
		// so the set is never empty on that path.
		if (acceptHeader != null) {
			// Each comma-separated entry is parsed on its own, for example "utf-8;q=0.7, *".
			for (String accept : acceptHeader.split(",")) {
				// An entry that fails to parse is skipped, and the entries after it are kept.
				try {
					acceptable.add(AcceptableCharset.parse(accept));
				} catch (Exception e) {
				}
			}
		} else {
			acceptable.add(new AcceptableCharset(1.0, Charset.ANY));
		}

		return acceptable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<AcceptableLanguage> acceptableLanguages() {
		// The TreeSet orders and de-duplicates entries as AcceptableLanguage compares them.
		Set<AcceptableLanguage> acceptable = new TreeSet<AcceptableLanguage>();

		String acceptHeader = headers.get("Accept-Language");

		if (acceptHeader != null) {
			for (String accept : acceptHeader.split(",")) {
				// As with charsets, an entry that fails to parse is skipped.
				try {
					acceptable.add(AcceptableLanguage.parse(accept));
				} catch (Exception e) {
				}
			}
		} else {
			// With no Accept-Language header, the JVM's default locale at q 1.0 stands in for
			// the client's preference.
			acceptable.add(new AcceptableLanguage(1.0, Locale.getDefault()));
		}

		return acceptable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<AcceptableMediaType> acceptableMediaType() {
		try {
			// Media type parsing is left to the configured strategy, which is given the raw
			// request.
			Set<AcceptableMediaType> acceptable = mediaTypeStrategy
					.acceptableMediaTypes(request);

			// An empty result is widened to any media type at q 1.0. The element is added to the
			// set the strategy returned.
			if (acceptable.size() == 0) {
				acceptable.add(new AcceptableMediaType(1.0, MediaType.ANY));
			}

			return acceptable;
		} catch (Exception e) {
			// Any failure yields an empty set, not a wildcard. acceptableContentType() then also
			// comes back empty.
			return new TreeSet<AcceptableMediaType>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<AcceptableContentType> acceptableContentType() {
		// This builds every media type and charset pair, so 3 media types and 2 charsets give up
		// to 6 entries. Pairs that compare equal collapse in the TreeSet.
		Set<AcceptableContentType> acceptable = new TreeSet<AcceptableContentType>();

		// For every acceptable media type
		for (AcceptableMediaType mediaType : acceptableMediaType()) {
			// For every acceptable character set
			for (AcceptableCharset charset : acceptableCharsets()) {
				// Calculate the acceptability of the combined content type
				double q = charset.q() * mediaType.q();

				ContentType contentType = new ContentType(mediaType.mediaType(),
						charset.charset());

				acceptable.add(new AcceptableContentType(q, contentType));
			}
		}

		return acceptable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response response() {
		return response;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#version()
	 */
	public HttpVersion version() {
		return request.version();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#method()
	 */
	@Override
	public String method() {
		return request.method();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#uri()
	 */
	public String uri() {
		return request.uri();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#path()
	 */
	@Override
	public String path() {
		return request.path();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#query()
	 */
	public String query() {
		return request.query();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#remoteAddress()
	 */
	public InetSocketAddress remoteAddress() {
		return request.remoteAddress();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#localAddress()
	 */
	public InetSocketAddress localAddress() {
		return request.localAddress();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#peerCertificateChain(
	 *      )
	 * 
	 */
	public X509Certificate[] peerCertificateChain()
			throws SSLPeerUnverifiedException {
		return request.peerCertificateChain();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#absoluteURI()
	 */
	public URI absoluteURI() {
		return request.absoluteURI();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#bodyHandler(Handler
	 *      bodyHandler)
	 */
	@Override
	public RequestImpl bodyHandler(Handler<Buffer> bodyHandler) {
		// This sets the body handler directly on the wrapped request, so on a body request it
		// replaces the entity handler.
		request.bodyHandler(bodyHandler);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#netSocket()
	 */
	public NetSocket netSocket() {
		return request.netSocket();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#expectMultiPart(boolean
	 *      expect)
	 */
	@Override
	public RequestImpl expectMultiPart(boolean expect) {
		request.expectMultiPart(expect);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#uploadHandler(Handler
	 *      uploadHandler)
	 */
	@Override
	public RequestImpl uploadHandler(Handler<HttpServerFileUpload> uploadHandler) {
		request.uploadHandler(uploadHandler);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see org.vertx.java.core.http.HttpServerRequest#formAttributes()
	 */
	public MultiMap formAttributes() {
		return request.formAttributes();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see ReadStream#endHandler(org.vertx.java.core.Handler)
	 */
	@Override
	public RequestImpl endHandler(Handler<Void> endHandler) {
		request.endHandler(endHandler);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see ReadStream#dataHandler(org.vertx.java.core.Handler)
	 */
	@Override
	public RequestImpl dataHandler(Handler<Buffer> handler) {
		request.dataHandler(handler);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see ReadStream#pause()
	 */
	@Override
	public RequestImpl pause() {
		request.pause();

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see ReadStream#resume()
	 */
	@Override
	public RequestImpl resume() {
		request.resume();

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see ReadStream#exceptionHandler(org.vertx.java.core.Handler)
	 */
	@Override
	public RequestImpl exceptionHandler(Handler<Throwable> handler) {
		request.exceptionHandler(handler);

		return this;
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see MessageContext#get(String)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <R> R get(String name) {
		// The cast is unchecked. A wrong R shows up as a ClassCastException where the caller uses
		// the value, not here.
		return (R) request.get(name);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see MessageContext#get(String, Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <R> R get(String name, R defaultValue) {
		// The default is returned through the same unchecked cast when the name is absent.
		return (R) request.get(name, defaultValue);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see MessageContext#put(String, Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <R> R put(String name, R value) {
		// The cast result is whatever the wrapped request returns from put.
		return (R) request.put(name, value);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#getHeader(String)
	 */
	@Override
	public String getHeader(String name) {
		return request.getHeader(name);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#getAllHeaders(String)
	 */
	@Override
	public List<String> getAllHeaders(String name) {
		return request.getAllHeaders(name);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#getHeader(String, String)
	 */
	@Override
	public String getHeader(String name, String defaultValue) {
		return request.getHeader(name, defaultValue);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#cookies()
	 */
	@Override
	public Set<YokeCookie> cookies() {
		return request.cookies();
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#getCookie(String)
	 */
	@Override
	public YokeCookie getCookie(String name) {
		return request.getCookie(name);
	}

	/**
	 * <b><i>This method provides direct access to the Vert.x
	 * implementation.</i></b>
	 * 
	 * @see YokeRequest#getAllCookies(String)
	 */
	@Override
	public List<YokeCookie> getAllCookies(String name) {
		return request.getAllCookies(name);
	}

}
