/*
 * Built by Option.some with a non-null value. bind passes the function's result back through
 * Option.some, so a null result becomes None, while maybe ignores the default.
 */
package net.obvevo.parquet.util;

class Some<F> extends Option<F> {
	
	private final F value;

	Some(F value) {
		this.value = value;
	}

	@Override
	public boolean has() {
		return true;
	}

	@Override
	public F get() {
		return value;
	}

	@Override
	public <T> Option<T> bind(Function<T, F> function) {
		return Option.some(function.apply(this.value));
	}

	@Override
	public <T> T maybe(T def, Function<T, F> function) {
		return function.apply(value);
	}

}
