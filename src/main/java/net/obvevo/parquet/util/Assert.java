/*
 * Static precondition checks that throw IllegalArgumentException when a condition fails and
 * otherwise return nothing. Each overload without a message builds a default one and forwards to
 * its twin that takes a message, so the check itself lives in one place per kind.
 */
package net.obvevo.parquet.util;

import java.util.Collection;

public class Assert {

	public static void notNull(Object object) {
		Assert.notNull(object, "Parameter cannot be null.");
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isNull(Object object) {
		Assert.isNull(object, "Parameter must be null.");
	}

	public static void isNull(Object object, String message) {
		if (object != null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void noNullElement(Object[] target) {
		Assert.noNullElement(target, "Array must have no null elements.");
	}

	/**
	 * A null array passes this check; only null entries inside a non-null array fail.
	 */
	public static void noNullElement(Object[] target, String message) {
		if (target != null) {
			for (Object field : target) {
				if (field == null)
					throw new IllegalArgumentException(message);
			}
		}
	}

	public static void notEmpty(Object[] target) {
		Assert.notEmpty(target, "Parameter have length greater than zero.");
	}

	public static void notEmpty(Object[] target, String message) {
		// A null array fails here with the default notNull text, not with the caller's message.
		notNull(target);
		if (target.length == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void greaterThan(int threshold, int value) {
		greaterThan(
				threshold,
				value,
				String.format("Parameter must be greater than %s", threshold));
	}

	/**
	 * The comparison is strict: with threshold 0, a value of 0 fails and 1 passes.
	 */
	public static void greaterThan(int threshold, int value, String message) {
		if (value <= threshold) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void greaterThanEqual(int threshold, int value) {
		greaterThanEqual(
				threshold,
				value,
				String.format(
						"Parameter must be greater than or equal to %s",
						threshold));
	}

	/**
	 * Equality passes: with threshold 0, a value of 0 is accepted and -1 fails.
	 */
	public static void greaterThanEqual(int threshold, int value, String message) {
		if (value < threshold)
			throw new IllegalArgumentException(message);
	}

	public static void lessThan(int threshold, int value) {
		lessThan(threshold, value,
				String.format("Parameter must be less than %s", threshold));
	}

	/**
	 * The comparison is strict: with threshold 10, a value of 10 fails and 9 passes.
	 */
	public static void lessThan(int threshold, int value, String message) {
		if (value >= threshold) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void typeOf(Class<?> clazz, Object object) {
		// The default message is formatted from the object's toString on every call, even when the
		// check passes.
		typeOf(clazz, object,
				String.format("Object %s is not an instance of %s", object,
						clazz));
	}

	/**
	 * The class must match exactly, so an Integer checked against Number fails; a null object
	 * throws NullPointerException instead of IllegalArgumentException.
	 */
	public static void typeOf(Class<?> clazz, Object object, String message) {
		if (!object.getClass().equals(clazz)) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notEmpty(String target) {
		Assert.notEmpty(target, "String cannot be null or empty.");
	}

	public static void notEmpty(String target, String message) {
		if (target == null || target.length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void equals(Number first, Number second) {
		Assert.equals(first, second,
				String.format("Argument is not equal to %s", second));
	}

	/**
	 * Number.equals also compares boxed types, so Integer 1 against Long 1 fails; a null first
	 * argument throws NullPointerException.
	 */
	public static void equals(Number first, Number second, String message) {
		if (!first.equals(second)) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isTrue(boolean value) {
		Assert.isTrue(value, "Argument must be true");
	}

	public static void isTrue(boolean value, String message) {
		if (!value) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Unlike the array version, a null collection fails with the caller's own message.
	 */
	public static void notEmpty(Collection<?> target, String message) {
		if (target == null || target.size() == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * As with arrays, a null collection passes and only null members fail.
	 */
	public static void noNullElement(Collection<?> target, String message) {
		if (target != null) {
			for (Object field : target) {
				if (field == null) {
					throw new IllegalArgumentException(message);
				}
			}
		}
	}

}
