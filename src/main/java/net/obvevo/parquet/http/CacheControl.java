/*
 * A Cache-Control value giving the time a response stays fresh, "max-age=N" in whole seconds.
 */
package net.obvevo.parquet.http;

public class CacheControl {

	private final Long millis;

	public CacheControl(Long millis) {
		this.millis = millis;
	}

	@Override
	public String toString() {
		return "max-age=" + millis / 1000;
	}
}
