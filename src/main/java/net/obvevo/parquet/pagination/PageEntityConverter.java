package net.obvevo.parquet.pagination;

import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.Link;
import net.obvevo.parquet.entity.UriBuilder;
import net.obvevo.parquet.util.Assert;

import org.apache.commons.lang3.StringUtils;
import org.vertx.java.core.http.HttpServerRequest;

/**
 * An immutable converter for {@link Page} objects to {@link EntityBuilder} objects.
 * <p>
 * This converter requires that the properly configured {@link HttpServerRequest} for processing to occur correctly.
 * </p>
 *
 */
public class PageEntityConverter<T> implements EntityConverter<Page<T>> {

	private final HttpServerRequest request;
	private final EntityConverter<T> converter;
	private final PaginationConfig config;

	/**
	 * Create a {@code PageEntityConverter} using the specified {@code HttpServerRequest} and {@code EntityConverter} and
	 * the default pagination configuration to be compatible with the {@code Pagination} parsed in operations.
	 * <p>
	 * The caller is responsible for ensuring that the {@code HttpServerRequest} passed is the same originally processed
	 * to generate the {@code Page}.
	 * </p>
	 * @param request The {@code HttpServerRequest} used to generate the {@code Page}
	 * @param converter The {@code EntityConverter} of the object type.
	 */
	public PageEntityConverter(HttpServerRequest request, EntityConverter<T> converter) {
		this(request, converter, new PaginationConfig());
	}

	/**
	 * Create a {@code PageEntityConverter} using the specified {@code HttpServerRequest}, {@code EntityConverter} and
	 * {@code PaginationConfig} to be compatible with the {@code Pagination} parsed in operations.
	 * <p>
	 * The caller is responsible for ensuring that the {@code HttpServerRequest} passed is the same originally processed
	 * to generate the {@code Page}.
	 * </p>
	 * @param request The {@code HttpServerRequest} used to generate the {@code Page}
	 * @param converter The {@code EntityConverter} of the object type.
	 * @param config The config controller how paging was requested in operations.
	 */
	public PageEntityConverter(HttpServerRequest request, EntityConverter<T> converter, PaginationConfig config) {
		Assert.notNull(request);
		Assert.notNull(converter);
		Assert.notNull(config);
		this.request = request;
		this.converter = converter;
		this.config = config;
	}

	@Override
	public EntityBuilder convert(Page<T> source, EntityFactory factory) {
		Assert.notNull(converter);
		Assert.notNull(config);
		String query = request.query();
		EntityBuilder page = factory.newEntity(new UriBuilder(request.path()).build());
		String pageVariable = config.pageParam();
		String[] queryParams = StringUtils.split(query, "&");
		// Copy every query parameter except the page number into the link base.
		UriBuilder queryBuilder = new UriBuilder(request.path());
		if (queryParams != null) {
			for (String param : queryParams) {
				String[] nameValue = param.split("=");
				if (!pageVariable.equals(nameValue[0])) {
					queryBuilder.param(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
				}
			}
		}
		Pagination pagination = Pagination.fromRequest(request, config);
		int count = source.count();
		if (count > pagination.skip() + pagination.limit()) {
			UriBuilder next = new UriBuilder(queryBuilder);
			next.param(pageVariable, String.valueOf(pagination.page() + 1));
			page.link(new Link("next", next.build()));
		}
		if (pagination.page() > 0) {
			UriBuilder previous = new UriBuilder(queryBuilder);
			previous.param(pageVariable, String.valueOf(pagination.page() - 1));
			page.link(new Link("previous", previous.build()));
		}
		int results = 0;
		for (T doc : source.results()) {
			page.embed("result", converter.convert(doc, factory).build());
			results++;
		}
		page.property("total_results", count);
		page.property("results", results);
		page.property("page_size", pagination.limit());
		page.property("page_number", pagination.page());
		return page;
	}

}
