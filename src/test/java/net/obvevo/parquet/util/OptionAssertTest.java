/*
 * Checks Option's present and absent cases and one Assert range check. It also checks that
 * some(null) acts as an empty option.
 */
package net.obvevo.parquet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionAssertTest {

	/**
	 * The result type comes first in Function's type parameters, and the argument type second.
	 */
	private static final Function<Integer, String> LENGTH = new Function<Integer, String>() {
		@Override
		public Integer apply(String value) {
			return value.length();
		}
	};

	@Test
	public void someHoldsAValueAndNoneDoesNot() {
		Option<String> some = Option.some("four");
		assertEquals(Integer.valueOf(4), some.bind(LENGTH).get());
		// maybe applies the function to a present value, and returns the default 0 for an empty
		// one.
		assertEquals(Integer.valueOf(4), some.maybe(0, LENGTH));
		// some(null) yields an empty Option, not a present null.
		Option<String> none = Option.some(null);
		assertFalse(none.has());
		assertFalse(none.bind(LENGTH).has());
		assertEquals(Integer.valueOf(0), none.maybe(0, LENGTH));
		assertTrue(some.has());
	}

	@Test(expected = IllegalStateException.class)
	public void noneHasNothingToGet() {
		Option.none().get();
	}

	@Test(expected = IllegalArgumentException.class)
	public void assertThrowsOnAFailedCheck() {
		// Equal values fail the strict check, so 0 against 0 throws.
		Assert.greaterThan(0, 0, "zero is not above zero");
	}

}
