/*
 * Creates BasicEntityBuilder instances, each holding this factory, so converters called by those
 * builders receive the same factory.
 */
package net.obvevo.parquet.entity.impl;

import java.net.URI;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.entity.EntityFactory;

public class BasicEntityFactory implements EntityFactory {

	@Override
	public EntityBuilder newEntity(URI uri) {
		return new BasicEntityBuilder(uri, this);
	}

	@Override
	public EntityBuilder newEntity() {
		return new BasicEntityBuilder(this);
	}
	
	@Override
	public <T> EntityBuilder convert(T target, EntityConverter<T> converter) {		
		// No builder is made here; the converter chooses what to return and gets this factory to
		// create it.
		return converter.convert(target, this);
	}

	@Override
	public EntityBuilder clone(Entity entity) {
		return new BasicEntityBuilder(entity, this);
	}

}
