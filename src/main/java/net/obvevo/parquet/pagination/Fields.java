package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

import org.apache.commons.lang3.StringUtils;
import org.vertx.java.core.http.HttpServerRequest;

public class Fields {
	
	private final String[] fields;
	
	/**
	 * Create a {@code Fields} using the specified array.
	 * @param fields The {@code Fields} that is returned in the subset.
	 */
	public Fields(String... fields){	
		Assert.notNull(fields);
		Assert.notEmpty(fields, "Parameter have length greater than zero.");
		Assert.noNullElement(fields, "Array must have no null elements.");
		this.fields = fields;
	}
	
	/**
	 * Returns the subset of fields.
	 * @return The fields.
	 */
	public String[] fields(){
		return fields;
	}
	
	//Construction.
	
	/**
	 * Create a {@code Fields} from the specified {@code HttpServerRequest} using the default config.
	 * @param req The {@code HttpServerRequest} containing the fields parameter.
	 * @return The {@code Fields}, or {@code null} if the parameter is absent.
	 */
	public static Fields fromRequest(HttpServerRequest req){
		return fromRequest(req, new FieldsConfig());
	}
	
	/**
	 * Create a {@code Fields} from the specified {@code HttpServerRequest} and using the specified config.
	 * @param req The {@code HttpServerRequest} containing the fields parameter.
	 * @param config The fields parameter configuration.
	 * @return The {@code Fields}, or {@code null} if the parameter is absent.
	 */
	public static Fields fromRequest(HttpServerRequest req, FieldsConfig config){
		String fieldsParam = req.params().get(config.fieldsParam());
		if (fieldsParam != null){
			String[] fields = StringUtils.remove(fieldsParam, " ").split(",");
			return new Fields(fields);
		}
		return null;
	}

}
