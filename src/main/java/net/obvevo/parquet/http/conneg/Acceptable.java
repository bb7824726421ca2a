/*
 * One entry of an Accept-style header: a value with its quality. Entries order by higher q first,
 * then a concrete value before one holding a wildcard, then by the value's text, so that distinct
 * entries of equal q all stay in a sorted set.
 */
package net.obvevo.parquet.http.conneg;

import net.obvevo.parquet.util.Assert;

public abstract class Acceptable<T> implements Q, Comparable<Acceptable<?>> {

	private static final String Q_PARAMETER = "q=";

	private final double q;

	protected final T value;

	protected Acceptable(double q, T value) {
		Assert.notNull(value);
		this.q = q;
		this.value = value;
	}

	@Override
	public Double q() {
		return q;
	}

	@Override
	public int compareTo(Acceptable<?> that) {
		int order = Double.compare(that.q, q);
		if (order == 0) {
			order = Boolean.compare(wildcard(), that.wildcard());
		}
		return order == 0 ? toString().compareTo(that.toString()) : order;
	}

	private boolean wildcard() {
		return toString().contains("*");
	}

	@Override
	public String toString() {
		return value.toString();
	}

	/**
	 * The entry's value, before any ';' parameter.
	 */
	protected static String value(String entry) {
		return entry.split(";")[0].trim();
	}

	/**
	 * The entry's q parameter, 1.0 when it has none; a malformed q throws NumberFormatException.
	 */
	protected static double q(String entry) {
		String[] parameters = entry.split(";");
		for (int i = 1; i < parameters.length; i++) {
			String parameter = parameters[i].trim();
			if (parameter.startsWith(Q_PARAMETER)) {
				return Double.parseDouble(parameter.substring(Q_PARAMETER.length()));
			}
		}
		return 1.0;
	}
}
