package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

/**
 * An immutable configuration for the name of the sort query parameter.
 */
public class SortConfig {
	
	public static final String DEFAULT_SORT_PARAM = "page_sort";
	
	private final String sortParam;
	
	/***
	 * Create a {@code SortConfig} with the default configuration.
	 */
	public SortConfig() {
		this.sortParam = DEFAULT_SORT_PARAM;
	}
	
	/***
	 * Create a {@code SortConfig} with the specified parameter name.
	 * @param sortParam The parameter name used to specify a sort field.
	 */
	public SortConfig(String sortParam) {
		Assert.notNull(sortParam, "You must specify the pageParam parameter.");
		this.sortParam = sortParam;
	}
	
	/***
	 * Returns the {@code sort} query parameter.
	 * @return The sort parameter.
	 */
	public String sortParam(){
		return this.sortParam;
	}
}
