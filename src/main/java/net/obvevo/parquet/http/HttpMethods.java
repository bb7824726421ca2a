/*
 * A list of methods in the form of an Allow header value, "GET, HEAD, PUT".
 */
package net.obvevo.parquet.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HttpMethods {

	private static final String SEPARATOR = ", ";

	private final List<HttpMethod> methods;

	public HttpMethods(List<HttpMethod> methods) {
		this.methods = methods;
	}

	public static HttpMethods parse(String value) {
		List<HttpMethod> methods = new ArrayList<HttpMethod>();
		for (String method : value.split(",")) {
			methods.add(HttpMethod.valueOf(method.trim()));
		}
		return new HttpMethods(methods);
	}

	@Override
	public String toString() {
		return StringUtils.join(methods, SEPARATOR);
	}
}
