package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

public class PaginationConfig {
	
	public static final String DEFAULT_PAGE_PARAM = "page_number";
	public static final String DEFAULT_SIZE_PARAM = "page_size";
	public static final int DEFAULT_PAGE = 0;
	public static final int DEFAULT_SIZE = 20;
	
	private final String pageParam;
	private final String sizeParam;
	private final int defaultPage;
	private final int defaultSize;
	
	/**
	 * Create a {@code PaginationConfig} with default values.
	 */
	public PaginationConfig(){
		this.pageParam = DEFAULT_PAGE_PARAM;
		this.sizeParam = DEFAULT_SIZE_PARAM;
		this.defaultPage = DEFAULT_PAGE;
		this.defaultSize = DEFAULT_SIZE;
	}
	
	
	/**
	 * Create a parameter configuration with the specified values.
	 * @param defaultPage The default page.
	 * @param defaultSize The default size.
	 * @param pageParam The name of param used in get queries.
	 * @param sizeParam The name of the page size param in get queries.
	 */
	public PaginationConfig(int defaultPage, int defaultSize, String pageParam, String sizeParam){
		Assert.notNull(pageParam, "You must specify the pageParam parameter.");
		Assert.notNull(sizeParam, "You must specify the sizeParam parameter.");
		Assert.greaterThan(0, defaultSize, String.format("Default size must be greater than %s", 0));
		Assert.greaterThanEqual(0, defaultPage, String.format("Default page must be greater than or equal to %s", 0));
		this.pageParam = pageParam;
		this.sizeParam = sizeParam;
		this.defaultPage = defaultPage;
		this.defaultSize = defaultSize;
	}
	
	/***
	 * Returns the {@code page} query parameter.
	 * @return The page parameter.
	 */
	public String pageParam(){
		return pageParam;
	}
	
	/***
	 * Returns the {@code size} query parameter.
	 * @return The page size parameter.
	 */
	public String sizeParam(){
		return sizeParam;
	}
	
	/**
	 * Returns the default page. 
	 * <p>
	 * This is defaulted to zero if not specified.
	 * </p>
	 * @return The default page.
	 */
	public int defaultPage(){
		return defaultPage;
	}
	
	/**
	 * Returns the default size.
	 * <p>
	 * This is defaulted to 20 if not specified.
	 * </p>
	 * @return The default page size.
	 */
	public int defaultSize(){
		return defaultSize;
	}
	

}
