/*
 * An optional value whose factory picks the subclass: some turns null into None, so each Some it
 * builds holds a value. Callers test has before calling get.
 */
package net.obvevo.parquet.util;

public abstract class Option<F> implements Monad<F> {
	
	public static <F>Option<F> some(final F f) {
		if(f != null) {
			return new Some<F>(f);
		}
		return Option.none();
	}
	
	public static <F>Option<F> none() {
		return new None<F>();
	}
	
	public abstract boolean has();
	public abstract F get();
	public abstract <T> T maybe(T def, Function<T,F> function);
	public abstract <T> Option<T> bind(Function<T,F> function);	
}
