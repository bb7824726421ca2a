/*
 * Writes an entity as a UTF-8 JSON object using a Jackson generator. serialize resolves a content
 * type from the Accept set and passes it, with the entity, to the inherited validate before
 * rendering. The body is labelled application/json UTF-8 regardless of the resolved value.
 * renderJson writes non-null properties as fields, then each relation. A relation holding exactly
 * one entity becomes a nested object; any other count becomes an array of objects, so an empty
 * relation is written as an empty array.
 */
package net.obvevo.parquet.http.serializer.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.http.Charset;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.MediaType;
import net.obvevo.parquet.http.conneg.AcceptableContentType;
import net.obvevo.parquet.http.response.ResponseException;
import net.obvevo.parquet.http.serializer.AbstractSerializer;
import net.obvevo.parquet.http.serializer.Body;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.util.Option;

public class JacksonJsonSerializer extends AbstractSerializer implements Serializer {
	
	protected static final MediaType[] mediaTypes = { MediaType.APPLICATION_JSON };
	
	protected static final Charset[] charsets = { Charset.UTF8 };
	
	public JacksonJsonSerializer() {
		super(Arrays.asList(mediaTypes), Arrays.asList(charsets));
	}

	@Override
	public Body serialize(final Entity target, final Set<AcceptableContentType> accept ) throws ResponseException {
		final Option<ContentType> contentType = resolveContentType(accept);
		validate(target, contentType);
		return serializeJson(target);
	}
	
	private Body serializeJson(final Entity target) throws ResponseException {
		final JsonFactory jsonFactory = new JsonFactory();
		// The codec lets writeObjectField serialize property values beyond simple strings, numbers
		// and booleans through ObjectMapper.
		jsonFactory.setCodec(new ObjectMapper());
		jsonFactory.enable(JsonGenerator.Feature.QUOTE_FIELD_NAMES);
	    StringWriter writer = new StringWriter();
		try {
			JsonGenerator generator = jsonFactory.createGenerator(writer);
			// renderJson only writes fields into an object that is already open, so the caller
			// supplies the outer braces here.
			generator.writeStartObject();
			renderJson(generator, target);
			generator.writeEndObject();
			// close flushes buffered output into the StringWriter, so it must run before
			// writer.toString().
			generator.close();
		} catch (final IOException e) {
			throw new ResponseException(e);
		}
		return new Body(writer.toString(), new ContentType(MediaType.APPLICATION_JSON, Charset.UTF8));
	}
	  
	private void renderJson(final JsonGenerator generator, final Entity representation) throws IOException {
		  for (Map.Entry<String, Object> entry : representation.getProperties().entrySet()) {
			  	// Null properties are left out entirely rather than written as JSON null.
			  	if (entry.getValue() != null) {
					generator.writeObjectField(entry.getKey(), entry.getValue());
			  	}
		  }
		  for (Map.Entry<String, Collection<Entity>> entry : representation.getRelations().entrySet()) {
			  	// For example, one entity under rel gives "rel":{...}, while two give
			  	// "rel":[{...},{...}].
			  	if (entry.getValue().size() == 1 ) {
					if (entry.getValue() != null) {
						for (final Entity rep : entry.getValue()) {
						  	generator.writeObjectFieldStart(entry.getKey());
						  	renderJson(generator, rep);
						  	generator.writeEndObject();
						}
					}
			  	} else {
				  	generator.writeArrayFieldStart(entry.getKey());
				    for (final Entity subRepresentation : entry.getValue()) {
				      generator.writeStartObject();
				      renderJson(generator, subRepresentation);
				      generator.writeEndObject();
				    }
				    generator.writeEndArray();	  		
			  	}
		  }
	  }
}
