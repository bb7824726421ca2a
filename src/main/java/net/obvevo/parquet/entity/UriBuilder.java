package net.obvevo.parquet.entity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a URI from a path or whole URI and query parameters added in order. Values are taken as
 * they stand in a query, already encoded.
 */
public class UriBuilder {

	private final String base;

	private final List<String> params = new ArrayList<String>();

	public UriBuilder(String base) {
		this.base = base;
	}

	/**
	 * Copies the base and the parameters added so far.
	 */
	public UriBuilder(UriBuilder builder) {
		this.base = builder.base;
		this.params.addAll(builder.params);
	}

	public UriBuilder param(String name, String value) {
		params.add(name + "=" + value);
		return this;
	}

	/**
	 * @throws LinkException when the result is not a valid URI
	 */
	public URI build() {
		String uri = params.isEmpty() ? base
				: base + (base.contains("?") ? "&" : "?") + StringUtils.join(params, "&");
		try {
			return new URI(uri);
		} catch (URISyntaxException e) {
			throw new LinkException(e);
		}
	}

}
