/*
 * Checks content negotiation from Accept entries to a concrete content type. It also checks a JSON
 * and XML round trip through composite serializers. Accept strings are parsed into acceptable
 * types with a q value and kept in a TreeSet, so iteration follows their preference order. The
 * composite serializer then picks the first type it can write, and the composite deserializer
 * reads the body back by its content type.
 */
package net.obvevo.parquet.http.conneg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.composite.CompositeDeserializer;
import net.obvevo.parquet.http.serializer.composite.CompositeSerializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonDeserializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonSerializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlDeserializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlSerializer;

import org.junit.Test;

public class ContentNegotiationTest {

	private final CompositeSerializer serializer = new CompositeSerializer()
			.register(new JacksonJsonSerializer()).register(new JdomXmlSerializer());

	/**
	 * Builds a sorted Accept set from raw entries. Each entry keeps its q value and gets
	 * Charset.ANY, so only the media type takes part in the choice.
	 */
	private static Set<AcceptableContentType> accept(String... entries) {
		Set<AcceptableContentType> accept = new TreeSet<AcceptableContentType>();
		for (String entry : entries) {
			AcceptableMediaType mediaType = AcceptableMediaType.parse(entry);
			accept.add(new AcceptableContentType(mediaType.q(), new ContentType(mediaType.mediaType(), Charset.ANY)));
		}
		return accept;
	}

	@Test
	public void acceptEntriesOrderByQThenConcreteBeforeWildcard() {
		Set<AcceptableMediaType> accept = new TreeSet<AcceptableMediaType>();
		// Splitting on "," leaves a leading space on most entries, so the parse is expected to
		// tolerate it.
		for (String entry : "*/*;q=0.8, text/*, application/xml;q=0.8, text/html;level=1, text/plain".split(",")) {
			accept.add(AcceptableMediaType.parse(entry));
		}
		List<String> order = new ArrayList<String>();
		for (AcceptableMediaType mediaType : accept) {
			order.add(mediaType.mediaType() + ";" + mediaType.q());
		}
		assertEquals(Arrays.asList("text/html;1.0", "text/plain;1.0", "text/*;1.0",
				"application/xml;0.8", "*/*;0.8"), order);
		assertEquals("utf-8", AcceptableCharset.parse(" utf-8;q=0.7").charset().name());
		assertEquals(0.5, AcceptableLanguage.parse("en-GB;q=0.5").q(), 0);
	}

	@Test(expected = NumberFormatException.class)
	public void malformedQIsRejected() {
		// A q value that is not a number surfaces as a NumberFormatException rather than a default
		// weight.
		AcceptableCharset.parse("utf-8;q=high");
	}

	@Test
	public void resolveSkipsRefusedTypesAndResolvesWildcardsToAConcreteType() {
		assertEquals(ContentType.APPLICATION_JSON_UTF8, serializer.resolveContentType(accept("*/*")).get());
		assertEquals(ContentType.APPLICATION_XML_UTF8,
				serializer.resolveContentType(accept("application/json;q=0", "application/xml;q=0.5")).get());
		assertEquals(ContentType.APPLICATION_XML_UTF8,
				serializer.resolveContentType(accept("text/html", "application/xml;q=0.9", "*/*;q=0.1")).get());
		// When every entry is refused or unwritable, the result is an empty Option, not an
		// exception.
		assertFalse(serializer.resolveContentType(accept("application/json;q=0", "text/html")).has());
	}

	@Test
	public void jsonAndXmlRoundTrip() throws Exception {
		BasicEntityFactory factory = new BasicEntityFactory();
		// The note holds non-ASCII text, and two embeds share the "line" rel. Both must survive
		// serialization and come back equal in JSON and XML.
		Entity order = factory.newEntity().property("number", "7").property("note", "crème brûlée")
				.embed("line", factory.newEntity().property("item", "a").build())
				.embed("line", factory.newEntity().property("item", "b").build())
				.embed("customer", factory.newEntity().property("name", "Ann").build()).build();
		CompositeDeserializer deserializer = new CompositeDeserializer()
				.register(new JacksonJsonDeserializer()).register(new JdomXmlDeserializer());
		for (MediaType mediaType : Arrays.asList(MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML)) {
			// With only this media type acceptable, the body must come out in it. The body is then
			// read back by the content type it reports.
			Body body = serializer.serialize(order, accept(mediaType.toString()));
			assertEquals(mediaType, body.contentType().mediaType());
			assertEquals(order, deserializer.deserialize(body.buffer(), body.contentType()));
		}
	}

}
