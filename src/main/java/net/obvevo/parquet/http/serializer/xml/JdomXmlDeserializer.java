/*
 * Parses an XML body with JDOM into entities from an EntityFactory, BasicEntityFactory by default.
 * The root element becomes one entity, whatever its name. Each child with no child elements
 * becomes a property named after the element, holding its text. The property is null whenever an
 * xsi:nil attribute is present, whatever that attribute's value. Each child that has child
 * elements becomes an embedded entity under its element name, built recursively. Other attributes
 * are ignored.
 */
package net.obvevo.parquet.http.serializer.xml;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.http.ContentType;
import net.obvevo.parquet.http.serializer.AbstractDeserializer;
import net.obvevo.parquet.http.serializer.DeserializationException;
import net.obvevo.parquet.http.serializer.Deserializer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.vertx.java.core.buffer.Buffer;

public class JdomXmlDeserializer extends AbstractDeserializer implements Deserializer {
	
	/**
	 * Namespace used to find xsi:nil markers on leaf elements.
	 */
	private static final Namespace XSI_NAMESPACE = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	
	private static final ContentType[] acceptable = { ContentType.APPLICATION_XML_UTF8 };
	
	private final EntityFactory factory;
		
	public JdomXmlDeserializer() {
		super(Arrays.asList(acceptable));
		factory = new BasicEntityFactory();
	}
	
	public JdomXmlDeserializer(final EntityFactory factory) {
		super(Arrays.asList(acceptable));
		this.factory = factory;
	}

	@Override
	public Entity deserialize(final Buffer body, final ContentType contentType) throws DeserializationException {
		validate(body, contentType);
		return deserializeXml(body.getBytes(), contentType);
	}

	private Entity deserializeXml(final byte[] body, final ContentType contentType) throws DeserializationException {
		try {
			// A new builder per call keeps parser configuration and state local to one request.
			final SAXBuilder builder = new SAXBuilder();
			// reject DOCTYPE declarations so external entities are never resolved
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// Malformed XML throws here and is wrapped in DeserializationException below.
			final Document document = builder.build(new ByteArrayInputStream(body));
			Element root = document.getRootElement();			
			return readEntity(root);
		} catch (final Exception e) {
			throw new DeserializationException(e);
		}
	}
	
	private Entity readEntity(final Element root) {
		final EntityBuilder entity = factory.newEntity();
		readProperties(entity, root);
		readResources(entity, root);
		return entity.build();
	}
	
	private void readProperties(final EntityBuilder entityBuilder, final Element element) {
		final List<Element> properties = element.getChildren();
		for (final Element property : properties) {
			if (property.getChildren().size() == 0) {
				if (property.getAttribute("nil", XSI_NAMESPACE) != null) {
					entityBuilder.property(property.getName(), null);
				} else {
					// getValue returns the element's text, so <a>x</a> gives "x" and an empty <a/>
					// gives an empty string, not null.
					entityBuilder.property(property.getName(), property.getValue());
				}
			}
		}		
	}
	
	private void readResources(final EntityBuilder entityBuilder, final Element element) {
		final List<Element> resources = element.getChildren();
		for (final Element resource : resources) {
			// Leaves and branches are told apart by child elements alone, so in <a>text<b/></a>
			// the element a is embedded and its own text is dropped.
			if (resource.getChildren().size() > 0) {
				String rel = resource.getName();
				Entity subResource = readEntity(resource);
				entityBuilder.embed(rel, subResource);
			}
		}		
	}
}
