package net.obvevo.parquet.pagination;

/**
 * A subset of data with metadata that describes the position of this subset in the greater set.
 * @param <T> The type of the data contained in the {@code Page}
 */
public interface Page<T> {
	
	/**
	 * Returns the data for this entity subset.
	 * @return Returns the {@code Page} data.
	 */
	Iterable<? extends T> results();
	
	/**
	 * Returns the total number of results in the set.
	 * @return The total number of results.
	 */
	int count();

}
