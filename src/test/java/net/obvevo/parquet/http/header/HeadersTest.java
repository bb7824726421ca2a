/*
 * Checks conditional request headers: parsing If-Match style lists, comparing entity tags as
 * strong or weak, and the RequestHeaders checks for the four condition headers. Tags and dates are
 * built directly, written into a case-insensitive header map through RequestHeaders setters, then
 * evaluated against a current tag or date. An absent or unreadable header is expected to let the
 * condition pass.
 */
package net.obvevo.parquet.http.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.util.Option;

import org.junit.Test;
import org.vertx.java.core.http.CaseInsensitiveMultiMap;

public class HeadersTest {

	/**
	 * STRONG and WEAK share the value "b" and differ only in kind. This lets each comparison rule
	 * be checked on its own.
	 */
	private static final Option<ETag> STRONG = Option.<ETag> some(new BasicETag(ETagValidation.STRONG, "b"));

	private static final Option<ETag> WEAK = Option.<ETag> some(new BasicETag(ETagValidation.WEAK, "b"));

	@Test
	public void matchHeaderReadsListsWildcardsAndSkipsMalformedEntries() {
		// The unquoted "bad" entry is dropped and the rest are kept, as the encoded form shows.
		MatchHeader list = MatchHeader.parse("\"a\", W/\"b\", bad");
		assertEquals("\"a\", W/\"b\"", list.encode());
		// Under weak comparison, the strong "b" matches W/"b". Under strong comparison it does
		// not, because one side is weak.
		assertTrue(list.match(STRONG, ETagValidation.WEAK));
		assertFalse(list.match(STRONG, ETagValidation.STRONG));
		// With no current tag, a tag list never matches.
		assertFalse(list.match(Option.<ETag> none(), ETagValidation.WEAK));
		MatchHeader wildcard = MatchHeader.parse(" * ");
		assertTrue(wildcard.isWildcard());
		// A wildcard matches any existing tag, even a weak one under strong comparison, but not a
		// missing one.
		assertTrue(wildcard.match(WEAK, ETagValidation.STRONG));
		assertFalse(wildcard.match(Option.<ETag> none(), ETagValidation.STRONG));
		assertTrue(MatchHeader.parse(" ").isEmpty());
		// A header whose only entry is malformed counts as empty, like a blank header.
		assertTrue(MatchHeader.parse("bad").isEmpty());
	}

	@Test
	public void eTagsCompareByKindAndValue() {
		ETag weak = BasicETag.parse("W/\"b\"");
		assertEquals(WEAK.get(), weak);
		// weakEquals ignores the W/ marker. strongEquals fails as soon as either side is weak.
		assertTrue(weak.weakEquals("\"b\""));
		assertFalse(weak.strongEquals("\"b\""));
		assertTrue(STRONG.get().strongEquals("\"b\""));
		// A tag built from raw bytes, one of them a double quote, must survive encode and parse.
		// It must also differ from a tag whose first byte differs.
		ETag hash = new BasicETag(new byte[] { (byte) 0xC3, '"' });
		assertFalse(hash.equals(new BasicETag(new byte[] { (byte) 0xC4, '"' })));
		assertEquals(hash, BasicETag.parse(hash.encode()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unquotedETagIsRejected() {
		BasicETag.parse("b");
	}

	@Test
	public void requestHeadersCheckConditions() {
		HttpDate modified = HttpDate.parse("Sun, 06 Nov 1994 08:49:37 GMT");
		RequestHeaders headers = new RequestHeaders(new CaseInsensitiveMultiMap())
				.ifMatch(MatchHeader.parse("\"a\", \"b\""))
				.ifNoneMatch(STRONG.get())
				.ifModifiedSince(modified)
				.ifUnmodifiedSince(new HttpDate(0));
		// The setters write into the map, and the lowercase lookup works because the map ignores
		// case.
		assertTrue(headers.hasIfMatch() && headers.has("if-none-match"));
		assertTrue(headers.checkIfMatch(STRONG, ETagValidation.STRONG));
		// If-Match uses strong comparison, so the weak current tag fails even though its value is
		// listed.
		assertFalse(headers.checkIfMatch(WEAK, ETagValidation.STRONG));
		// The current tag equals the If-None-Match tag, so the condition fails. Only the different
		// tag 1 passes.
		assertFalse(headers.checkIfNoneMatch(STRONG, ETagValidation.STRONG));
		assertTrue(headers.checkIfNoneMatch(Option.<ETag> some(new BasicETag(1L)), ETagValidation.STRONG));
		assertFalse(headers.checkIfModifiedSince(Option.some(modified)));
		// 784111778000 is one second after the modified date, so the resource counts as modified
		// since then.
		assertTrue(headers.checkIfModifiedSince(Option.some(new HttpDate(784111778000L))));
		assertFalse(headers.checkIfUnmodifiedSince(Option.some(modified)));
		// With no known modification date, If-Unmodified-Since fails.
		assertFalse(headers.checkIfUnmodifiedSince(Option.<HttpDate> none()));
		// "yesterday" is not an HTTP date, so If-Modified-Since is ignored and passes. The absent
		// If-Match passes too.
		RequestHeaders none = new RequestHeaders(new CaseInsensitiveMultiMap().add("If-Modified-Since", "yesterday"));
		assertTrue(none.checkIfModifiedSince(Option.some(modified)));
		assertTrue(none.checkIfMatch(WEAK, ETagValidation.STRONG));
	}

}
