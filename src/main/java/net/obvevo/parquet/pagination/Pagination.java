package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

import org.vertx.java.core.http.HttpServerRequest;
import org.vertx.java.core.json.JsonObject;

/**
 * An immutable container for page number and size information often included as part of user query for data.
 */
public class Pagination {
	
	private final int page; //The number of the page which should be returned, starting with 0.
	private final int size; //The size of the page to be returned.
	private final PaginationConfig config;
	
	/**
	 * Create a {@code Pagination} with the specified page number and size.
	 * @param page The page number.
	 * @param size The page size.
	 */
	public Pagination(int page, int size, PaginationConfig config){
		Assert.notNull(config);
		Assert.greaterThanEqual(0, page, String.format("Page must be greater than or equal to %s", 0));
		Assert.greaterThan(0, size, String.format("Size must be greater than %s", 0));
		this.page = page;
		this.size = size;
		this.config = config;
	}
	
	/**
	 * Returns the number of items which should be skipped to get to this page.
	 * @return The number of items to skip.
	 */
	public int skip(){
		return page * size;
	}
	
	/**
	 * Returns the max size of the page.
	 * @return The page size.
	 */
	public int limit(){
		return size;
	}

	/**
	 * Returns the page number.
	 * @return The page number.
	 */
	public int page(){
		return page;
	}
	
	public PaginationConfig config(){
		return config;
	}
	
	/**
	 * Return a {@code JsonObject} representation of this object for storage externally of the class.
	 * @return A {@code JsonObject} representing this object.
	 */
	public JsonObject toJsonObject(){
		return new JsonObject()
				.putNumber("page", page)
				.putNumber("size", size)
				.putObject("config", new JsonObject()
						.putString("pageParam", config.pageParam())
						.putString("sizeParam", config.sizeParam()));
	}
	
	//Construction.
	
	/***
	 * Generate a {@code Pagination} using the specified pagination configuration.
	 * @param req The from parse query parameters and headers.
	 * @return The {@code Pagination}.
	 */
	public static Pagination fromRequest(HttpServerRequest req, PaginationConfig config){
		String pageNumber = req.params().get(config.pageParam());
		String pageSize = req.params().get(config.sizeParam());
		Integer page = pageNumber == null ? config.defaultPage() : Integer.parseInt(pageNumber);
		Integer size = pageSize == null ? config.defaultSize() : Integer.parseInt(pageSize);
		return new Pagination(page, size, config);
	}
	
	/***
	 * Generate a {@code Pagination} using the default query parameters and pagination configuration.
	 * @param req The from parse query parameters and headers.
	 * @return The {@code Pagination}.
	 */
	public static Pagination fromRequest(HttpServerRequest req){
		return fromRequest(req, new PaginationConfig());
	}
	
	/**
	 * Create a {@code Pagination} object with the default {@code PaginationConfig}.
	 */
	public static Pagination withDefaults(int page, int size){
		return new Pagination(page, size, new PaginationConfig());
	}
}
