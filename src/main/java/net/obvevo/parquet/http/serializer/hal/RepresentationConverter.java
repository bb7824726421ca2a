package net.obvevo.parquet.http.serializer.hal;

import com.theoryinpractise.halbuilder.api.Representation;

import net.obvevo.parquet.converter.Converter;

/**
 * Converts a T into a HAL Representation.
 */
public interface RepresentationConverter<T> extends Converter<Representation,T> {}
