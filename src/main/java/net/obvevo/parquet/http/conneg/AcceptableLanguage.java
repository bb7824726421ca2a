/*
 * An Accept-Language entry, such as "en-GB;q=0.5".
 */
package net.obvevo.parquet.http.conneg;

import java.util.Locale;

import net.obvevo.parquet.util.Assert;

public class AcceptableLanguage extends Acceptable<Locale> {

	public AcceptableLanguage(double q, Locale locale) {
		super(q, locale);
	}

	public static AcceptableLanguage parse(String entry) {
		String tag = value(entry);
		// Rejects an entry that has nothing before its parameters, such as ";q=0.5", before any
		// Locale is built.
		Assert.notEmpty(tag);
		return new AcceptableLanguage(q(entry), Locale.forLanguageTag(tag));
	}
}
