/*
 * Unit tests of the entity model built through BasicEntityFactory. They cover assembling an entity
 * from properties, converters and embedded or repeated relations, copying it back through its
 * builder, and converting a HAL representation. Two shared converters feed the tests: NAME builds
 * a one-property entity from a string, and UPPER upper-cases any value's string form.
 */
package net.obvevo.parquet.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.theoryinpractise.halbuilder.DefaultRepresentationFactory;
import com.theoryinpractise.halbuilder.api.Representation;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.Arrays;

import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.http.serializer.hal.RepresentationEntityConverter;

import org.junit.Test;

public class EntityTest {

	private final EntityFactory factory = new BasicEntityFactory();

	private static final EntityConverter<String> NAME = new EntityConverter<String>() {
		@Override
		public EntityBuilder convert(String name, EntityFactory factory) {
			return factory.newEntity().property("name", name);
		}
	};

	private static final PropertyConverter<Object, Object> UPPER = new PropertyConverter<Object, Object>() {
		@Override
		public Object convert(Object value) {
			return value.toString().toUpperCase();
		}
	};

	@Test
	public void builderAssemblesConvertsAndCopiesEntities() {
		Entity entity = factory.newEntity(URI.create("/people"))
				.property("title", "people", UPPER)
				.property("price", 2.5)
				.embed("lead", "ann", NAME)
				.forEach("person", Arrays.asList("bob", "cy"), NAME)
				.append("dee", NAME)
				.build();
		assertEquals(URI.create("/people"), entity.getLink("self").href());
		assertEquals("PEOPLE", entity.getProperty("title", String.class));
		// The stored 2.5 read through the pattern 0.00 is expected as the text 2.50.
		assertEquals("2.50", entity.getProperty("price", new DecimalFormat("0.00")));
		// append with NAME is expected to leave name dee on the top-level entity; UPPER turns it
		// into DEE, which is lowered again to compare.
		assertEquals("dee", entity.getProperty("name", UPPER).toString().toLowerCase());
		// A missing property read through a converter is expected to give null.
		assertNull(entity.getProperty("missing", UPPER));
		assertEquals("ann", entity.getRelation("lead").iterator().next().getProperty("name"));
		// forEach over two names is expected to give two entities under the person relation.
		assertEquals(2, entity.getRelation("person").size());

		Entity copy = entity.entityBuilder().build();
		// Rebuilding through entityBuilder with no change must give an equal entity with the same
		// string form.
		assertEquals(entity, copy);
		assertEquals(entity.toString(), copy.toString());
		Entity changed = entity.entityBuilder().property("price", 3).build();
		assertNotEquals(entity, changed);
		assertNotEquals(entity.toString(), changed.toString());
		// The original still holds 2.5 after a changed copy is built, so a builder from
		// entityBuilder must not write back into its source entity.
		assertEquals(2.5, entity.getProperty("price"));
	}

	@Test
	public void toStringDoesNotDependOnTheOrderOfCalls() {
		Entity first = factory.newEntity().property("a", 1).property("b", 2).link(new Link("x", URI.create("/x"))).build();
		Entity second = factory.newEntity().link(new Link("x", URI.create("/x"))).property("b", 2).property("a", 1).build();
		// The same properties and link added in a different order must give the same string form.
		assertEquals(first.toString(), second.toString());
	}

	@Test(expected = LinkException.class)
	public void invalidUriIsALinkException() {
		// Building from the template /items{?id} is expected to throw LinkException.
		new UriBuilder("/items{?id}").build();
	}

	@Test
	public void representationBecomesAnEntity() {
		DefaultRepresentationFactory hal = new DefaultRepresentationFactory();
		Representation order = hal.newRepresentation("/orders/1")
				.withLink("customer", "/customers/5")
				.withProperty("total", 10)
				.withRepresentation("item", hal.newRepresentation("/items/3").withProperty("name", "pen"));
		// The representation's href is expected to become the self link, and its customer link and
		// total property to carry over. The nested representation should become one entity under
		// the item relation with its own self link.
		Entity entity = new RepresentationEntityConverter().convert(order, factory).build();
		assertEquals(URI.create("/orders/1"), entity.getLink("self").href());
		assertEquals(URI.create("/customers/5"), entity.getLink("customer").href());
		assertEquals(10, entity.getProperty("total"));
		Entity item = entity.getRelation("item").iterator().next();
		assertEquals("pen", item.getProperty("name"));
		assertEquals(URI.create("/items/3"), item.getLink("self").href());
	}

}
