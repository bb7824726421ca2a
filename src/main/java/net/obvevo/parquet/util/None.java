/*
 * The empty Option: has reports false, get throws IllegalStateException, bind returns another
 * empty one, and maybe returns the default.
 */
package net.obvevo.parquet.util;

class None<F> extends Option<F> {
	
	@Override
	public boolean has() {
		return false;
	}

	@Override
	public F get() {
		throw new IllegalStateException();
	}

	@Override
	public <T> Option<T> bind(Function<T, F> function) {
		return new None<T>();
	}

	@Override
	public <T>T maybe(T def, Function<T, F> function) {
		return def;
	}
}
