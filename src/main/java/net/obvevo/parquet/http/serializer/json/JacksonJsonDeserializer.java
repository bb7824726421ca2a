/*
 * Parses a JSON body with Jackson into a tree and maps it onto entities from an EntityFactory,
 * BasicEntityFactory by default. Each JSON object becomes one entity. Scalar and null fields
 * become string properties. Object fields, and every element of array fields, become embedded
 * entities under the field name, built through readEntity recursively. HAL reserved names are
 * skipped only as properties; readResources still walks them, so an object under such a name is
 * embedded like any other.
 */
package net.obvevo.parquet.http.serializer.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.theoryinpractise.halbuilder.impl.api.Support;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.serializer.AbstractDeserializer;
import net.obvevo.parquet.http.serializer.DeserializationException;
import net.obvevo.parquet.http.serializer.Deserializer;

import org.vertx.java.core.buffer.Buffer;

/**
 * Deserializes json document using Jackson.
 */
public class JacksonJsonDeserializer extends AbstractDeserializer implements Deserializer {
	
	/**
	 * Only UTF-8 JSON is handed to the base class as acceptable.
	 */
	private static final ContentType[] acceptable = { ContentType.APPLICATION_JSON_UTF8 };
	
	private final EntityFactory factory;
	
	public JacksonJsonDeserializer() {
		super(Arrays.asList(acceptable));
		factory = new BasicEntityFactory();
	}
	
	public JacksonJsonDeserializer(final EntityFactory factory) {
		super(Arrays.asList(acceptable));
		this.factory = factory;
	}

	@Override
	public Entity deserialize(final Buffer body, final ContentType contentType) throws DeserializationException {
		validate(body, contentType);
		return deserializeJson(body.getBytes(), contentType);
	}

	private Entity deserializeJson(final byte[] body, final ContentType contentType) throws DeserializationException {
		try {
			// A fresh ObjectMapper per call means no parser state is shared between requests.
			final ObjectMapper mapper = new ObjectMapper();
			// Malformed JSON throws here and ends up wrapped in DeserializationException below.
			final JsonNode rootNode = mapper.readValue(body, JsonNode.class);
			
			return readEntity(rootNode);
		} catch (final Exception e) {
			throw new DeserializationException(e);
		}
	}
	
	private Entity readEntity(final JsonNode rootNode) {
		final EntityBuilder entityBuilder = factory.newEntity();
		readProperties(entityBuilder, rootNode);
		readResources(entityBuilder, rootNode);
		return entityBuilder.build();
	}
	
	private void readProperties(final EntityBuilder entityBuilder, final JsonNode rootNode) {
		final Iterator<String> fieldNames = rootNode.fieldNames();
		while (fieldNames.hasNext()) {
			final String fieldName = fieldNames.next();
			if (!Support.RESERVED_JSON_PROPERTIES.contains(fieldName)) {
				final JsonNode field = rootNode.get(fieldName);
				if (field.isValueNode()) {
					// Values are kept as text: 42 becomes "42" and true becomes "true", while JSON
					// null becomes a null property.
					entityBuilder.property(fieldName, field.isNull() ? null : field.asText());
				}
			}
		}
	}
	
	private void readResources(final EntityBuilder entityBuilder, final JsonNode rootNode) {
		final Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
		while (fields.hasNext()) {
			final Map.Entry<String, JsonNode> keyNode = fields.next();
			if (keyNode.getValue().isArray() || keyNode.getValue().isObject()) {
				// array or object, all nodes are resources
				if (keyNode.getValue().isArray()) {
					// Elements that are plain values have no fields, so readEntity yields an empty
					// entity for each; for example, [1,2] embeds two empty entities.
					final Iterator<JsonNode> values = keyNode.getValue().elements();
					while (values.hasNext()) {
						final JsonNode valueNode = values.next();
						// Each element is embedded separately under the same key, so
						// "items":[{},{}] makes two embeds named items.
						entityBuilder.embed(keyNode.getKey(), readEntity(valueNode));
					}
				} else {
					entityBuilder.embed(keyNode.getKey(), readEntity(keyNode.getValue()));
				}
			}
		}
	}
}
