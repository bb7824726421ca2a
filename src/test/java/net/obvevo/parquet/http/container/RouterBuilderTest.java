/*
 * Runs each HTTP feature of the router end to end: a Yoke server on a fixed local port, with one
 * real client request per test. start() builds two routers, one with TRACE support for "/traced"
 * and one with serializers, deserializers and three resources. It then calls startTests only once
 * the server is listening. Each test chains expectations on a RequestBuilder and ends with the
 * verb method that sends the request. Expected bodies are built with the shared entity factory and
 * compared after deserialization.
 */
package net.obvevo.parquet.http.container;

import static org.vertx.testtools.VertxAssert.assertEquals;
import static org.vertx.testtools.VertxAssert.testComplete;

import com.jetdrone.vertx.yoke.Yoke;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.hash.impl.Murmur3HashStrategy;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.http.handler.DeleteRequestHandler;
import net.obvevo.parquet.http.handler.GetRequestHandler;
import net.obvevo.parquet.http.handler.OptionsRequestHandler;
import net.obvevo.parquet.http.handler.PatchRequestHandler;
import net.obvevo.parquet.http.handler.PostRequestHandler;
import net.obvevo.parquet.http.handler.PutRequestHandler;
import net.obvevo.parquet.http.resource.CollectionResource;
import net.obvevo.parquet.http.resource.DeleteResource;
import net.obvevo.parquet.http.resource.OptionsResource;
import net.obvevo.parquet.http.resource.PatchResource;
import net.obvevo.parquet.http.resource.PutResource;
import net.obvevo.parquet.http.resource.Resource;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.composite.CompositeDeserializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonDeserializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonSerializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlDeserializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlSerializer;
import net.obvevo.parquet.pagination.Direction;
import net.obvevo.parquet.pagination.Fields;
import net.obvevo.parquet.pagination.Page;
import net.obvevo.parquet.pagination.PageEntityConverter;
import net.obvevo.parquet.pagination.Pagination;
import net.obvevo.parquet.pagination.Sorts;
import net.obvevo.parquet.test.RequestBuilder;
import net.obvevo.parquet.util.Option;

import org.junit.Test;
import org.vertx.java.core.http.HttpClient;
import org.vertx.java.core.json.JsonObject;
import org.vertx.testtools.TestVerticle;

/**
 * Drives the library's HTTP jobs through a RouterBuilder on a Yoke server, one request a test.
 */
public class RouterBuilderTest extends TestVerticle {

	private static final int PORT = 8181;

	/**
	 * Printed as "\"1\"" in ETag headers, which is what the conditional request tests send back.
	 */
	private static final ETag TAG = new BasicETag(1L);

	/**
	 * Serves both as Last-Modified and as the If-Modified-Since value that must give 304.
	 */
	private static final HttpDate MODIFIED = HttpDate.parse("Sun, 06 Nov 1994 08:49:37 GMT");

	/**
	 * Left unsorted on purpose. The GET handler sorts a copy per request, so the page contents
	 * come from the sorting code, not from this order.
	 */
	private static final List<String> NAMES = Arrays.asList("cy", "ann", "eve", "bob", "dan");

	private final EntityFactory factory = new BasicEntityFactory();

	/**
	 * Reads response bodies in either JSON or XML, chosen by the response Content-Type.
	 */
	private final CompositeDeserializer deserializer = new CompositeDeserializer()
			.register(new JacksonJsonDeserializer()).register(new JdomXmlDeserializer());

	@Override
	public void start() {
		initialize();
		// Only this router supports TRACE, and it serves only "/traced". A TRACE to "/thing"
		// reaches the other router and gets 501.
		RouterBuilder traced = new RouterBuilder(container.logger()).supportTrace(true)
				.registerResource(new Thing("/traced"));
		RouterBuilder builder = new RouterBuilder(container.logger())
				.registerSerializer(new JacksonJsonSerializer())
				.registerSerializer(new JdomXmlSerializer())
				.registerDeserializer(new JacksonJsonDeserializer())
				.registerDeserializer(new JdomXmlDeserializer())
				.registerResource(new Thing("/thing"))
				.registerResource(new Items())
				.registerResource(new Item());
		// The traced router is used first. Each path is registered in only one of the two routers.
		listen(new Yoke(this).use(traced.router()).use(builder.router()));
	}

	/**
	 * The server of the test before may still be closing, so a refused port is tried again.
	 */
	private void listen(Yoke yoke) {
		yoke.listen(PORT, "localhost", ok -> {
			if (ok) {
				startTests();
			} else {
				// A failed bind is retried every 50 ms without limit. Tests start only after a
				// bind succeeds.
				vertx.setTimer(50, id -> listen(yoke));
			}
		});
	}

	/** GET with conditions and caching headers; PUT echoes its body once a condition holds. */
	static class Thing implements Resource, PutResource {

		private final String uri;

		Thing(String uri) {
			this.uri = uri;
		}

		public String uri() {
			return uri;
		}

		public GetRequestHandler get() {
			// The GET passes its current tag and date to the precondition check. A matching
			// If-None-Match or a current If-Modified-Since gives 304, and a failed If-Match or
			// If-Unmodified-Since gives 412. Otherwise the response is sent with caching headers.
			// The expires value is in milliseconds: 60000 becomes "max-age=60".
			return (request, next) -> request.responseBuilder().checkPrecondition(Option.some(TAG), Option.some(MODIFIED),
					() -> request.responseBuilder().eTag(TAG).lastModified(MODIFIED).expires(60000L)
							.property("name", "thing").send());
		}

		public PutRequestHandler put() {
			// Unlike the GET check, a PUT with no condition header is refused with 428. Only after
			// the condition holds is the body read and echoed back.
			return (request, next) -> request.responseBuilder().requirePrecondition(Option.some(TAG), Option.some(MODIFIED),
					() -> request.entityHandler(entity -> request.responseBuilder().body(entity).send()));
		}
	}

	/** A page of names, sorted and cut to the listed fields; POST adds one and answers it. */
	class Items implements CollectionResource {

		public String uri() {
			return "/items";
		}

		public GetRequestHandler get() {
			return (request, next) -> {
				List<String> names = new ArrayList<String>(NAMES);
				// Only the first sort is used, and the list is always sorted by name. The tests
				// always send page_sort, and a sort without a direction is expected to come back
				// ascending.
				JsonObject sort = Sorts.fromRequest(request).toJsonObject().getArray("sorts").get(0);
				Collections.sort(names);
				if (Direction.valueOf(sort.getString("direction")) == Direction.DESC) {
					Collections.reverse(names);
				}
				Pagination pagination = Pagination.fromRequest(request);
				Fields fields = Fields.fromRequest(request);
				Page<String> page = new Page<String>() {
					public Iterable<? extends String> results() {
						// The slice is clipped to the list size. With page_size=2 and
						// page_number=1, skip is 2 and the sorted names ann, bob, cy, dan, eve
						// give subList(2, 4), which is cy and dan.
						return names.subList(pagination.skip(), Math.min(pagination.skip() + pagination.limit(), names.size()));
					}

					public int count() {
						return names.size();
					}
				};
				// Builds every property, then copies only the requested fields. With fields=name,
				// "initial" is dropped.
				EntityConverter<String> converter = (name, factory) -> {
					Entity full = factory.newEntity().property("name", name).property("initial", name.substring(0, 1)).build();
					EntityBuilder item = factory.newEntity();
					for (String field : fields.fields()) {
						item.property(field, full.getProperty(field));
					}
					return item;
				};
				Entity entity = factory.convert(page, new PageEntityConverter<String>(request, converter)).build();
				// The next and previous links are copied into plain properties, so the test can
				// compare their hrefs through the deserialized body.
				request.responseBuilder().body(entity)
						.property("next", entity.getLink("next").href().toString())
						.property("previous", entity.getLink("previous").href().toString()).send();
			};
		}

		public PostRequestHandler post() {
			// Location is built from the posted name, so a body naming "fay" gives "/items/fay".
			return (request, next) -> request.entityHandler(entity -> request.responseBuilder()
					.location(URI.create("/items/" + entity.getProperty("name"))).body(entity).send());
		}
	}

	/** Error answers and an automatic ETag on GET; PATCH, DELETE and its own OPTIONS. */
	class Item implements Resource, PatchResource, DeleteResource, OptionsResource {

		public String uri() {
			return "/items/:id";
		}

		public GetRequestHandler get() {
			return (request, next) -> {
				String id = request.params().get("id");
				// The id picks the outcome: "missing" throws, "bad" sends an error, and any other
				// id gets a body with an automatic ETag.
				if (id.equals("missing")) {
					// Thrown instead of sent. The router turns it into a 404 carrying this entity
					// as the body.
					throw new ResponseException(HttpStatus.NOT_FOUND, factory.newEntity().property("reason", "gone").build());
				} else if (id.equals("bad")) {
					// The message becomes the HTTP reason phrase, which the raw client test reads.
					request.error(HttpStatus.BAD_REQUEST).message("Bad item").send();
				} else {
					// eTag() with no argument derives the tag from the body (see
					// automaticETagHashesTheBody).
					request.responseBuilder().property("id", id).eTag().send();
				}
			};
		}

		public PatchRequestHandler patch() {
			// Nothing is put in the body, which the test expects as 204.
			return (request, next) -> request.entityHandler(entity -> request.responseBuilder().send());
		}

		public DeleteRequestHandler delete() {
			return (request, next) -> request.responseBuilder().send();
		}

		public OptionsRequestHandler options() {
			// Overrides the Allow list the router builds for resources without their own OPTIONS
			// handler.
			return (request, next) -> request.responseBuilder().allow(HttpMethod.GET, HttpMethod.PATCH).send();
		}
	}

	private HttpClient client() {
		// A new client per call, so a test can change its port without affecting others.
		return vertx.createHttpClient().setHost("localhost").setPort(PORT);
	}

	private RequestBuilder<Entity> request(String uri) {
		return new RequestBuilder<Entity>(client()).uri(uri);
	}

	private static Body json(String content) {
		return new Body(content, ContentType.APPLICATION_JSON_UTF8);
	}

	private Entity thing() {
		return factory.newEntity().property("name", "thing").build();
	}

	// GET, HEAD and content negotiation

	@Test
	public void getAnswersJsonWithCachingHeaders() {
		request("/thing").requestHeader("Accept", "application/json").assertStatus(HttpStatus.OK)
				.assertHeader("Content-Type", "application/json; charset=UTF-8")
				.assertHeader("Vary", "Accept, Accept-Charset")
				.assertHeader("ETag", "\"1\"").assertHeader("Last-Modified", MODIFIED.toString())
				.assertHeader("Cache-Control", "max-age=60").expectHeaders("Expires", "Date")
				.expectBody(deserializer).assertBody(thing()).get();
	}

	@Test
	public void getAnswersXmlWhenAccepted() {
		request("/thing").requestHeader("Accept", "text/html;q=0.5, application/xml").assertStatus(HttpStatus.OK)
				.assertHeader("Content-Type", "application/xml; charset=UTF-8")
				.expectBody(deserializer).assertBody(thing()).get();
	}

	@Test
	public void headAnswersTheHeadersOfGetWithoutBody() {
		// 16 is the length of {"name":"thing"}, the JSON body a GET would send. HEAD keeps that
		// length but sends no body.
		request("/thing").assertStatus(HttpStatus.OK).assertHeader("Content-Length", "16")
				.assertHeader("Content-Type", "application/json; charset=UTF-8").assertHeader("ETag", "\"1\"").head();
	}

	@Test
	public void unacceptableTypeIs406() {
		// The resource can only be written as JSON or XML, so an Accept of text/html alone gives
		// 406.
		request("/thing").requestHeader("Accept", "text/html").assertStatus(HttpStatus.NOT_ACCEPTABLE).get();
	}

	// Bodies

	@Test
	public void putReadsANonAsciiBodyWhole() {
		// The non-ASCII characters take several bytes each. The echo only matches if the body is
		// decoded as UTF-8 after all of it has arrived.
		request("/thing").requestHeader("If-Match", "\"1\"").requestBody(json("{\"name\":\"zoë ☕\"}"))
				.assertStatus(HttpStatus.OK).expectBody(deserializer)
				.assertBody(factory.newEntity().property("name", "zoë ☕").build()).put();
	}

	@Test
	public void otherContentTypeIs415() {
		request("/thing").requestHeader("If-Match", "\"1\"")
				.requestBody(new Body("name=x", new ContentType(MediaType.parse("text/plain"), Charset.UTF8)))
				.assertStatus(HttpStatus.UNSUPPORTED_MEDIA_TYPE).put();
	}

	@Test
	public void malformedBodyIs400() {
		// The JSON ends after the colon, so it cannot be parsed.
		request("/thing").requestHeader("If-Match", "\"1\"").requestBody(json("{\"name\":"))
				.assertStatus(HttpStatus.BAD_REQUEST).put();
	}

	@Test
	public void patchIs204() {
		request("/items/1").requestBody(json("{\"name\":\"x\"}")).assertStatus(HttpStatus.NO_CONTENT).patch();
	}

	@Test
	public void postIs201WithLocationAndBody() {
		// An XML body is accepted and then echoed. The router chooses the response type, not this
		// body.
		request("/items").requestBody(new Body("<item><name>fay</name></item>", ContentType.APPLICATION_XML_UTF8))
				.assertStatus(HttpStatus.CREATED).assertHeader("Location", "/items/fay").expectBody(deserializer)
				.assertBody(factory.newEntity().property("name", "fay").build()).post();
	}

	@Test
	public void deleteIs204() {
		request("/items/1").assertStatus(HttpStatus.NO_CONTENT).delete();
	}

	// Methods

	@Test
	public void optionsListsTheResourceMethods() {
		// Built from the interfaces Thing implements: GET and HEAD, PUT, then OPTIONS itself. The
		// answer has no body, so it is 204.
		request("/thing").assertStatus(HttpStatus.NO_CONTENT).assertHeader("Allow", "GET, HEAD, PUT, OPTIONS").options();
	}

	@Test
	public void optionsGoesToTheResourceHandler() {
		request("/items/1").assertStatus(HttpStatus.NO_CONTENT).assertHeader("Allow", "GET, PATCH").options();
	}

	@Test
	public void missingWriteMethodIs405() {
		// POST on a resource with no PostResource is 405, and the response carries the same Allow
		// list.
		request("/thing").requestBody(json("{}")).assertStatus(HttpStatus.METHOD_NOT_ALLOWED)
				.assertHeader("Allow", "GET, HEAD, PUT, OPTIONS").post();
	}

	@Test
	public void connectIs501() {
		request("/thing").assertStatus(HttpStatus.NOT_IMPLEMENTED).connect();
	}

	@Test
	public void traceIs501ByDefault() {
		request("/thing").assertStatus(HttpStatus.NOT_IMPLEMENTED).trace();
	}

	@Test
	public void traceEchoesTheRequestWhenSupported() {
		// A raw client is used because the body is message/http, not an entity. The Host header is
		// stripped before comparing, case-insensitively, because it depends on the client.
		client().trace("/traced", response -> {
			assertEquals(HttpStatus.OK.getCode(), response.statusCode());
			assertEquals("message/http", response.headers().get("Content-Type"));
			response.bodyHandler(body -> {
				assertEquals("TRACE /traced HTTP/1.1\r\nX-Probe: 1\r\n", body.toString().replaceAll("(?i)host: .*\r\n", ""));
				testComplete();
			});
		}).putHeader("X-Probe", "1").end();
	}

	@Test
	public void notFoundHandlerAnswers404() {
		// A second server on the next port, with only the not-found handler, so any path gives
		// 404.
		vertx.createHttpServer().requestHandler(new NotFoundHandler()).listen(PORT + 1, "localhost",
				ok -> new RequestBuilder<Entity>(client().setPort(PORT + 1)).uri("/any")
						.assertStatus(HttpStatus.NOT_FOUND).get());
	}

	// Errors

	@Test
	public void errorCarriesItsMessage() {
		// The raw client exposes the reason phrase, which the RequestBuilder assertions here do
		// not check.
		client().getNow("/items/bad", response -> {
			assertEquals(HttpStatus.BAD_REQUEST.getCode(), response.statusCode());
			assertEquals("Bad item", response.statusMessage());
			testComplete();
		});
	}

	@Test
	public void thrownResponseExceptionCarriesItsBody() {
		request("/items/missing").assertStatus(HttpStatus.NOT_FOUND).expectBody(deserializer)
				.assertBody(factory.newEntity().property("reason", "gone").build()).get();
	}

	// Conditional requests

	@Test
	public void currentETagIs304() {
		request("/thing").requestHeader("If-None-Match", "\"1\"").assertStatus(HttpStatus.NOT_MODIFIED).get();
	}

	@Test
	public void notModifiedSinceIs304() {
		request("/thing").requestHeader("If-Modified-Since", MODIFIED.toString())
				.assertStatus(HttpStatus.NOT_MODIFIED).get();
	}

	@Test
	public void otherIfMatchIs412() {
		request("/thing").requestHeader("If-Match", "\"2\"").assertStatus(HttpStatus.PRECONDITION_FAILED).get();
	}

	@Test
	public void modifiedSinceIfUnmodifiedSinceIs412() {
		// The epoch is earlier than MODIFIED, so the resource has changed since then and the
		// condition fails.
		request("/thing").requestHeader("If-Unmodified-Since", new HttpDate(0).toString())
				.assertStatus(HttpStatus.PRECONDITION_FAILED).get();
	}

	@Test
	public void putWithoutConditionIs428() {
		request("/thing").requestBody(json("{}")).assertStatus(HttpStatus.PRECONDITION_REQUIRED).put();
	}

	@Test
	public void putWithStaleIfMatchIs412() {
		request("/thing").requestHeader("If-Match", "\"0\"").requestBody(json("{}"))
				.assertStatus(HttpStatus.PRECONDITION_FAILED).put();
	}

	@Test
	public void automaticETagHashesTheBody() {
		// The expected tag is the Murmur3 hash of the entity's text form, Base64-encoded and
		// quoted. It only matches if the handler hashes the same {"id": ...} entity.
		String hash = new Murmur3HashStrategy().encode(factory.newEntity().property("id", "7").build().toString());
		request("/items/7").assertStatus(HttpStatus.OK)
				.assertHeader("ETag", "\"" + Base64.getEncoder().encodeToString(hash.getBytes()) + "\"").get();
	}

	// Pagination

	@Test
	public void collectionAnswersAPage() {
		// The query ends at "page_number=". assertPage appends "1" for the request and expects the
		// next and previous links to end in "2" and "0".
		assertPage("/items?page_size=2&page_sort=name,ASC&fields=name&page_number=");
	}

	@Test
	public void sortWithoutDirectionIsAscending() {
		assertPage("/items?page_size=2&page_sort=name&fields=name&page_number=");
	}

	/** The second page of two names, in ascending order. */
	private void assertPage(String query) {
		// Pages are numbered from zero: page 1 of five names at two per page is the third and
		// fourth names. Counts are compared as strings.
		Entity page = factory.newEntity().property("total_results", "5").property("results", "2")
				.property("page_size", "2").property("page_number", "1")
				.property("next", query + "2").property("previous", query + "0")
				.embed("result", factory.newEntity().property("name", "cy").build())
				.embed("result", factory.newEntity().property("name", "dan").build()).build();
		request(query + "1").assertStatus(HttpStatus.OK).expectBody(deserializer).assertBody(page).get();
	}

}
