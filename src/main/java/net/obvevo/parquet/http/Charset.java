/*
 * A charset by name, compared without regard to case; any name is kept, and "*" matches every
 * charset.
 */
package net.obvevo.parquet.http;

import net.obvevo.parquet.util.Assert;

public class Charset implements Compatible<Charset> {

	public static final Charset ANY = new Charset("*");
	public static final Charset UTF8 = new Charset("UTF-8");

	private final String name;

	public Charset(String name) {
		Assert.notEmpty(name);
		this.name = name;
	}

	public static Charset parse(String value) {
		return new Charset(value.trim());
	}

	/**
	 * The name as given, which Java's charsets look up without regard to case.
	 */
	public String name() {
		return name;
	}

	@Override
	public boolean compatible(Charset that) {
		return equals(ANY) || that.equals(ANY) || equals(that);
	}

	@Override
	public int hashCode() {
		return name.toLowerCase().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Charset && name.equalsIgnoreCase(((Charset) obj).name);
	}

	@Override
	public String toString() {
		return name;
	}
}
