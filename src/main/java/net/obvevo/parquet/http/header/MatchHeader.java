/*
 * The value of an If-Match or If-None-Match header: empty, the wildcard "*", or a list of entity
 * tags. Entries that are not entity tags are left out.
 */
package net.obvevo.parquet.http.header;

import java.util.ArrayList;
import java.util.List;

import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.util.Option;

import org.apache.commons.lang3.StringUtils;

public class MatchHeader {

	private static final String WILDCARD = "*";

	private final boolean wildcard;

	private final List<ETag> eTags;

	private MatchHeader(boolean wildcard, List<ETag> eTags) {
		this.wildcard = wildcard;
		this.eTags = eTags;
	}

	public static MatchHeader parse(String value) {
		List<ETag> eTags = new ArrayList<ETag>();
		if (StringUtils.isBlank(value)) {
			return new MatchHeader(false, eTags);
		}
		if (value.trim().equals(WILDCARD)) {
			return new MatchHeader(true, eTags);
		}
		for (String entry : value.split(",")) {
			try {
				eTags.add(BasicETag.parse(entry.trim()));
			} catch (IllegalArgumentException e) {
				// Not an entity tag: left out.
			}
		}
		return new MatchHeader(false, eTags);
	}

	public boolean isEmpty() {
		return !wildcard && eTags.isEmpty();
	}

	public boolean isWildcard() {
		return wildcard;
	}

	/**
	 * True when the tag is present and the wildcard or a listed tag equals it, weakly or strongly
	 * as asked.
	 */
	public boolean match(Option<ETag> eTag, ETagValidation validation) {
		if (!eTag.has()) {
			return false;
		}
		if (wildcard) {
			return true;
		}
		for (ETag listed : eTags) {
			if (validation == ETagValidation.STRONG ? listed.strongEquals(eTag.get())
					: listed.weakEquals(eTag.get())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The header value again; each tag writes itself as it encodes.
	 */
	public String encode() {
		return wildcard ? WILDCARD : StringUtils.join(eTags, ", ");
	}
}
