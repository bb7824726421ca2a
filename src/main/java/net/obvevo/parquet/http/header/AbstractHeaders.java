/*
 * Base of the typed header views: every MultiMap method is handed to the wrapped headers, and the
 * fluent ones return this view.
 */
package net.obvevo.parquet.http.header;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.vertx.java.core.MultiMap;

/**
 * Holds nothing apart from the wrapped map, so every change made through a view lands in that
 * MultiMap and is seen by any other holder of the same map.
 */
public abstract class AbstractHeaders implements Headers {

	/**
	 * The only store of header state; every read and write below goes straight to it.
	 */
	protected final MultiMap headers;

	public AbstractHeaders(final MultiMap headers) {
		// Kept as given, not copied, so the view and the caller's map are one object from here on.
		this.headers = headers;
	}

	/**
	 * Whether the header is present, whatever its value.
	 */
	public boolean has(String name) {
		// Same test as contains(String), offered under a shorter name; a header counts as present
		// even when its value is empty.
		return headers.contains(name);
	}

	@Override
	public Iterator<Entry<String, String>> iterator() {
		return headers.iterator();
	}

	@Override
	public String get(CharSequence name) {
		return headers.get(name);
	}

	@Override
	public String get(String name) {
		return headers.get(name);
	}

	@Override
	public List<String> getAll(String name) {
		return headers.getAll(name);
	}

	@Override
	public List<String> getAll(CharSequence name) {
		return headers.getAll(name);
	}

	@Override
	public List<Entry<String, String>> entries() {
		return headers.entries();
	}

	@Override
	public boolean contains(String name) {
		return headers.contains(name);
	}

	@Override
	public boolean contains(CharSequence name) {
		return headers.contains(name);
	}

	@Override
	public boolean isEmpty() {
		return headers.isEmpty();
	}

	@Override
	public Set<String> names() {
		return headers.names();
	}

	@Override
	public AbstractHeaders add(String name, String value) {
		// Adds alongside any values already held under the name; set below replaces them instead.
		headers.add(name, value);
		// Returns this view rather than what the map's own add returns, so a chain of calls stays
		// on the view.
		return this;
	}

	@Override
	public AbstractHeaders add(CharSequence name, CharSequence value) {
		headers.add(name, value);
		return this;
	}

	@Override
	public AbstractHeaders add(String name, Iterable<String> values) {
		headers.add(name, values);
		return this;
	}

	@Override
	public AbstractHeaders add(CharSequence name, Iterable<CharSequence> values) {
		headers.add(name, values);
		return this;
	}

	@Override
	public AbstractHeaders add(MultiMap map) {
		headers.add(map);
		return this;
	}

	@Override
	public AbstractHeaders add(Map<String, String> map) {
		headers.add(map);
		return this;
	}

	@Override
	public AbstractHeaders set(String name, String value) {
		// Drops every value held under the name and keeps only this one.
		headers.set(name, value);
		return this;
	}

	@Override
	public AbstractHeaders set(CharSequence name, CharSequence value) {
		headers.set(name, value);
		return this;
	}

	@Override
	public AbstractHeaders set(String name, Iterable<String> values) {
		headers.set(name, values);
		return this;
	}

	@Override
	public AbstractHeaders set(CharSequence name, Iterable<CharSequence> values) {
		headers.set(name, values);
		return this;
	}

	@Override
	public AbstractHeaders set(MultiMap map) {
		headers.set(map);
		return this;
	}

	@Override
	public AbstractHeaders set(Map<String, String> map) {
		headers.set(map);
		return this;
	}

	@Override
	public AbstractHeaders remove(String name) {
		headers.remove(name);
		return this;
	}

	@Override
	public AbstractHeaders remove(CharSequence name) {
		headers.remove(name);
		return this;
	}

	@Override
	public AbstractHeaders clear() {
		// Empties the shared map itself, so anyone else holding it also sees no headers
		// afterwards.
		headers.clear();
		return this;
	}

	@Override
	public int size() {
		return headers.size();
	}
}
