/*
 * An HTTP date in the RFC 1123 form, "Sun, 06 Nov 1994 08:49:37 GMT". It holds whole seconds, as
 * the header form does, so a date sent and read back compares equal.
 */
package net.obvevo.parquet.http;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class HttpDate {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter
			.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
			.withZone(ZoneOffset.UTC);

	private final long seconds;

	public HttpDate(long millis) {
		this.seconds = Math.floorDiv(millis, 1000L);
	}

	/**
	 * Throws DateTimeParseException for anything but the RFC 1123 form.
	 */
	public static HttpDate parse(String value) {
		return new HttpDate(Instant.from(FORMAT.parse(value)).toEpochMilli());
	}

	public boolean after(HttpDate that) {
		return seconds > that.seconds;
	}

	public boolean before(HttpDate that) {
		return seconds < that.seconds;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(seconds);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof HttpDate && seconds == ((HttpDate) obj).seconds;
	}

	@Override
	public String toString() {
		return FORMAT.format(Instant.ofEpochSecond(seconds));
	}
}
