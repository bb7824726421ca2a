/*
 * Checks how the HTTP value types parse and print: content types with and without a charset, media
 * types and wildcard matching, HTTP dates, and method lists. Each value is parsed from text,
 * printed back or compared, and the result is checked against a constant.
 */
package net.obvevo.parquet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpValueTest {

	@Test
	public void contentTypeParsesWithOrWithoutCharset() {
		// A JSON type given without a charset is expected to equal the UTF-8 JSON constant.
		assertEquals(ContentType.APPLICATION_JSON_UTF8, ContentType.parse("application/json"));
		ContentType latin = ContentType.parse("Application/XML ;Charset=ISO-8859-1");
		assertEquals(MediaType.APPLICATION_XML, latin.mediaType());
		// The printed form is lowercased before comparing, so only its layout is checked:
		// "type/subtype; charset=name".
		assertEquals("application/xml; charset=iso-8859-1", latin.toString().toLowerCase());
		assertEquals(ContentType.APPLICATION_JSON_UTF8,
				ContentType.parse(ContentType.APPLICATION_JSON_UTF8.toString()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void mediaTypeWithoutSubtypeIsRejected() {
		MediaType.parse("json");
	}

	@Test
	public void wildcardsAreCompatibleBothWays() {
		assertTrue(MediaType.APPLICATION_JSON.compatible(MediaType.parse("application/*")));
		assertTrue(MediaType.ANY.compatible(MediaType.APPLICATION_XML));
		assertFalse(MediaType.APPLICATION_JSON.compatible(MediaType.APPLICATION_XML));
		ContentType json = ContentType.APPLICATION_JSON_UTF8;
		assertTrue(json.compatible(new ContentType(MediaType.ANY, Charset.ANY)));
		// Charset.ANY matches UTF-8, but a fixed ISO-8859-1 charset does not, even though the
		// media type is a full wildcard.
		assertFalse(json.compatible(new ContentType(MediaType.ANY, Charset.parse("iso-8859-1"))));
	}

	@Test
	public void httpDatePrintsParsesAndKeepsWholeSeconds() {
		HttpDate date = HttpDate.parse("Sun, 06 Nov 1994 08:49:37 GMT");
		assertEquals("Sun, 06 Nov 1994 08:49:37 GMT", date.toString());
		// 784111777 seconds after the epoch is the parsed date. Equality ignores milliseconds, so
		// ...000 and ...999 are equal, while ...778000 is after it and ...776999 is before it.
		assertEquals(new HttpDate(784111777000L), date);
		assertEquals(date, new HttpDate(784111777999L));
		assertTrue(new HttpDate(784111778000L).after(date));
		assertTrue(new HttpDate(784111776999L).before(date));
	}

	@Test(expected = RuntimeException.class)
	public void httpDateRejectsOtherForms() {
		HttpDate.parse("1994-11-06T08:49:37Z");
	}

	@Test
	public void httpMethodsRoundTrip() {
		// Parsing accepts commas with or without a following space, and printing always separates
		// entries with ", ".
		assertEquals("GET, HEAD, PUT", HttpMethods.parse("GET,HEAD, PUT").toString());
	}

}
