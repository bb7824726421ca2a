/*
 * An Accept-Charset entry, such as "utf-8;q=0.7" or "*".
 */
package net.obvevo.parquet.http.conneg;

import net.obvevo.parquet.http.Charset;

public class AcceptableCharset extends Acceptable<Charset> {

	public AcceptableCharset(double q, Charset charset) {
		super(q, charset);
	}

	public static AcceptableCharset parse(String entry) {
		// "UTF-8;q=0.7" gives q 0.7 and the charset UTF-8; without a q parameter, q is 1.0.
		return new AcceptableCharset(q(entry), Charset.parse(value(entry)));
	}

	public Charset charset() {
		return value;
	}
}
