package net.obvevo.parquet.pagination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obvevo.parquet.util.Assert;

import org.apache.commons.lang3.StringUtils;
import org.vertx.java.core.http.HttpServerRequest;
import org.vertx.java.core.json.JsonArray;
import org.vertx.java.core.json.JsonObject;

/**
 * A container for the {@code Sort} entries included as part of a user query for data.
 */
public class Sorts {
	
	private final List<Sort> sorts;
	
	public Sorts(List<Sort> sorts){
		this.sorts = sorts;
	}
	
	/**
	 * Return a {@code JsonObject} representation of this object for storage externally of the class.
	 * @return A {@code JsonObject} representing this object.
	 */
	public JsonObject toJsonObject(){
		JsonObject json = new JsonObject();
		JsonArray array = new JsonArray();
		json.putArray("sorts", array);
		for (Sort sort : sorts){
			array.addObject(new JsonObject()
				.putString("field", sort.field())
				.putString("direction", sort.direction().name()));
		}
		return json;
	}
	
	//Construction.
	
	/***
	 * Create a collection of {@code Sort} using the default values.
	 * @param req The {@code HttpServerRequest} containing the sort parameters.
	 * @return The {@code Sorts}
	 */
	public static Sorts fromRequest(HttpServerRequest req){
		return Sorts.fromRequest(req, new SortConfig());
	}
	
	/***
	 * Create a collection of {@code Sort} with the specified parameter name.
	 * @param req The {@code HttpServerRequest} containing the sort parameters.
	 * @param config The parameters for the sort.
	 * @return The {@code Sorts}
	 */
	public static Sorts fromRequest(HttpServerRequest req, SortConfig config){
		Collection<String> sortParams = req.params().getAll(config.sortParam());
		List<Sort> sorts = new ArrayList<Sort>();
		for (String sort : sortParams){
			Assert.notEmpty(sort);
			String[] parts = StringUtils.split(sort, ",");
			Assert.isTrue(parts.length <= 2 && parts.length >= 1,
				  "The sort parameter must be of the form page_sort=field,direction."
				+ " For example _id,ASC or name,DESC.");
			String field = parts[0];
			Direction direction = Direction.ASC;
			if (parts.length == 2){
				direction = Direction.valueOf(parts[1]);
			}
			sorts.add(new Sort(field, direction));
		}
		return new Sorts(sorts);
	}
	
}
