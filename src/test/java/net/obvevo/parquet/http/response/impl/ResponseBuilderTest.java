/*
 * Checks that each of the five response builders for bodied methods ends the response exactly once
 * with 406 when the body cannot be serialized. Request and HttpServerResponse are replaced by
 * dynamic proxies. The request proxy offers an empty Accept set, and the response proxy records
 * the status current at each end() call. Each builder is created by reflection with the same six
 * arguments and sends one property.
 */
package net.obvevo.parquet.http.response.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.hash.impl.Murmur3HashStrategy;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.Response;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonSerializer;

import org.junit.Test;
import org.vertx.java.core.http.CaseInsensitiveMultiMap;
import org.vertx.java.core.http.HttpServerResponse;
import org.vertx.java.core.logging.Logger;
import org.vertx.java.core.logging.impl.LoggerFactory;

public class ResponseBuilderTest {

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		// Every call on the interface goes to the handler, so a test only answers the methods it
		// needs.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	/** A body for a request that accepts no type the serializer writes. */
	@Test
	public void failedSerializationEndsTheResponseOnceWithItsStatus() throws Exception {
		Request request = proxy(Request.class,
				(proxy, method, args) -> method.getName().equals("acceptableContentType") ? new TreeSet<Object>() : null);
		for (Class<?> type : Arrays.asList(DeleteResponseBuilderImpl.class, OptionsResponseBuilderImpl.class,
				PatchResponseBuilderImpl.class, PostResponseBuilderImpl.class, PutResponseBuilderImpl.class)) {
			// A one-element array, because the lambda can only capture effectively final locals
			// but must update the status.
			int[] status = new int[1];
			List<Integer> ends = new ArrayList<Integer>();
			CaseInsensitiveMultiMap headers = new CaseInsensitiveMultiMap();
			HttpServerResponse response = proxy(HttpServerResponse.class, (proxy, method, args) -> {
				if (method.getName().equals("setStatusCode")) {
					status[0] = (Integer) args[0];
				} else if (method.getName().equals("end")) {
					// Records the status in effect at each end(), so a second end() or a wrong
					// status shows up in the list.
					ends.add(status[0]);
				}
				// Returns the proxy itself from every other call, so chained calls on the response
				// keep working.
				return method.getName().equals("headers") ? headers : proxy;
			});
			// The constructor is looked up by its exact six parameter types. Each listed class
			// must declare it in this order.
			ResponseBuilderImpl builder = (ResponseBuilderImpl) type
					.getConstructor(Request.class, Response.class, EntityFactory.class, Serializer.class,
							HashStrategy.class, Logger.class)
					.newInstance(request, new ResponseImpl(response), new BasicEntityFactory(),
							new JacksonJsonSerializer(), new Murmur3HashStrategy(), LoggerFactory.getLogger(getClass()));
			builder.property("name", "x").send();
			// The class name is the failure message. The list must hold exactly one end, with 406.
			assertEquals(type.getSimpleName(), Arrays.asList(HttpStatus.NOT_ACCEPTABLE.getCode()), ends);
		}
	}

}
