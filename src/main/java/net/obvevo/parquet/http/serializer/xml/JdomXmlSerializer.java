/*
 * Writes an entity as compact UTF-8 XML with JDOM, using a root element named resource. serialize
 * resolves a content type from the Accept set and passes it, with the entity, to the inherited
 * validate. The body is labelled application/xml UTF-8 regardless of the resolved value.
 * renderElement turns each property into a child element holding the value's toString text, left
 * empty for null. Each entity of each relation becomes a child element named after the relation,
 * rendered recursively.
 */
package net.obvevo.parquet.http.serializer.xml;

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

import org.jdom2.Element;
import org.jdom2.Text;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JdomXmlSerializer extends AbstractSerializer implements Serializer {
	
	protected static final MediaType[] mediaTypes = { MediaType.APPLICATION_XML };
	
	protected static final Charset[] charsets = { Charset.UTF8 };
	
	public JdomXmlSerializer() {
		super(Arrays.asList(mediaTypes), Arrays.asList(charsets));
	}

	@Override
	public Body serialize(final Entity target, final Set<AcceptableContentType> accept) throws ResponseException {
		final Option<ContentType> contentType = resolveContentType(accept);
		validate(target, contentType);
		return serializeXml(target);
	}
	
	private Body serializeXml(final Entity target) throws ResponseException {
		final Element element = renderElement("resource", target);
		final StringWriter writer = new StringWriter();
		try {
			// The compact format trims whitespace and adds no indentation; outputting an Element
			// rather than a Document writes no XML declaration.
			final XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat());
			outputter.output(element, writer);
		} catch (final IOException e) {
			throw new ResponseException(e);
		}
	    return new Body(writer.toString(), new ContentType(MediaType.APPLICATION_XML, Charset.UTF8));
	}	

	private Element renderElement(final String rel, final Entity representation) {
		  // Element names come straight from relation names and property keys, and JDOM throws an
		  // unchecked exception for names that are not valid XML names.
		  Element resourceElement = new Element(rel);
		  for (Map.Entry<String, Object> entry : representation.getProperties().entrySet()) {
			  Element propertyElement = new Element(entry.getKey());
			  // A null value leaves an empty element such as <note/> with no xsi:nil marker, so
			  // JdomXmlDeserializer reads it back as an empty string.
			  if (entry.getValue() != null) {
				  propertyElement.setContent(new Text(entry.getValue().toString()));
			  }
			  resourceElement.addContent(propertyElement);
		  }
		  for (Map.Entry<String, Collection<Entity>> entry : representation.getRelations().entrySet()) {
			  // Every related entity becomes its own sibling element: two entities under item give
			  // two <item> elements, and an empty relation writes nothing.
			  for (final Entity relation : entry.getValue()) {
				  	Element subResourceElement = renderElement(entry.getKey(), relation);
					resourceElement.addContent(subResourceElement);
			  }
		  }
		  return resourceElement;
	  }
}
