package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

public class FieldsConfig {
	
	public static final String DEFAULT_FIELDS_PARAM = "fields";
	
	private final String fieldsParam;
	
	/**
	 * Create a {@code FieldsConfig} with the default parameters.
	 */
	public FieldsConfig() {
		this.fieldsParam = DEFAULT_FIELDS_PARAM;
	}
	
	/**
	 * Creates a {@code FieldsConfig} with the specified parameters.
	 * @param fieldsParams The name of param used in get queries.
	 */
	public FieldsConfig(String fieldsParams) {
		Assert.notNull(fieldsParams, "You must specify the fieldsParam parameter.");
		this.fieldsParam = fieldsParams;
	}
	
	/***
	 * Returns the {@code fields} query parameter.
	 * @return The fields parameter.
	 */
	public String fieldsParam(){
		return fieldsParam;
	}

}
