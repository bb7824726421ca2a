/*
 * The library's example: a notes service over an in-memory store. /notes answers a page of notes
 * and takes new ones; /notes/:id reads, replaces, changes and deletes one, with conditional
 * requests. Listens on localhost at the port of -Dport (default 8080) until killed.
 */
package net.obvevo.parquet.example;

import com.jetdrone.vertx.yoke.Yoke;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import net.obvevo.parquet.entity.Entity;
import net.obvevo.parquet.entity.EntityBuilder;
import net.obvevo.parquet.entity.EntityConverter;
import net.obvevo.parquet.http.HttpDate;
import net.obvevo.parquet.http.HttpStatus;
import net.obvevo.parquet.http.container.RouterBuilder;
import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.impl.BasicETag;
import net.obvevo.parquet.http.handler.DeleteRequestHandler;
import net.obvevo.parquet.http.handler.GetRequestHandler;
import net.obvevo.parquet.http.handler.PatchRequestHandler;
import net.obvevo.parquet.http.handler.PostRequestHandler;
import net.obvevo.parquet.http.handler.PutRequestHandler;
import net.obvevo.parquet.http.request.BodyRequest;
import net.obvevo.parquet.http.request.Request;
import net.obvevo.parquet.http.response.GetResponseBuilder;
import net.obvevo.parquet.http.resource.CollectionResource;
import net.obvevo.parquet.http.resource.DeleteResource;
import net.obvevo.parquet.http.resource.PatchResource;
import net.obvevo.parquet.http.resource.PutResource;
import net.obvevo.parquet.http.resource.Resource;
import net.obvevo.parquet.http.serializer.json.JacksonJsonDeserializer;
import net.obvevo.parquet.http.serializer.json.JacksonJsonSerializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlDeserializer;
import net.obvevo.parquet.http.serializer.xml.JdomXmlSerializer;
import net.obvevo.parquet.pagination.Direction;
import net.obvevo.parquet.pagination.Fields;
import net.obvevo.parquet.pagination.Page;
import net.obvevo.parquet.pagination.PageEntityConverter;
import net.obvevo.parquet.pagination.Pagination;
import net.obvevo.parquet.pagination.Sorts;
import net.obvevo.parquet.util.Option;

import org.vertx.java.core.VertxFactory;
import org.vertx.java.core.json.JsonArray;
import org.vertx.java.core.json.JsonObject;
import org.vertx.java.core.logging.impl.LoggerFactory;

/**
 * Holds the store that both resources share; main makes one instance and registers its inner
 * resources, so both see the same map and id counter.
 */
public class ExampleServer {

	/**
	 * Serves as the collection's route, as the prefix of each note's URI (for example "/notes/3",
	 * used in both the page links and the Location header), and as the base of the "/:id" route.
	 */
	private static final String NOTES = "/notes";

	/** A stored note, with the ETag and Last-Modified of its version. */
	static class Note {
		final Entity entity;
		/**
		 * Starts at 1 when a note is posted; each PUT or PATCH stores a new Note with this value
		 * plus one.
		 */
		final long version;
		final Option<ETag> eTag;
		/**
		 * Set when the Note is built, so each stored version carries the time it was stored;
		 * HttpDate keeps only whole seconds.
		 */
		final Option<HttpDate> lastModified = Option.some(new HttpDate(System.currentTimeMillis()));

		Note(Entity entity, long version) {
			this.entity = entity;
			this.version = version;
			// The ETag is built from the version alone, not from the entity's content.
			this.eTag = Option.<ETag> some(new BasicETag(version));
		}
	}

	/**
	 * Keyed by the id as it appears in the URI, so request.params().get("id") looks a note up
	 * directly.
	 */
	private final Map<String, Note> notes = new ConcurrentHashMap<String, Note>();

	/**
	 * Incremented before use, so the first note gets id "1"; ids freed by DELETE are not handed
	 * out again.
	 */
	private final AtomicInteger ids = new AtomicInteger();

	public static void main(String[] args) throws InterruptedException {
		// The inner resources are created with server.new, which binds them to this instance's map
		// and counter.
		ExampleServer server = new ExampleServer();
		Yoke yoke = new Yoke(VertxFactory.newVertx());
		yoke.use(new RouterBuilder(LoggerFactory.getLogger(ExampleServer.class))
				.registerSerializer(new JacksonJsonSerializer())
				.registerSerializer(new JdomXmlSerializer())
				.registerDeserializer(new JacksonJsonDeserializer())
				.registerDeserializer(new JdomXmlDeserializer())
				.registerResource(server.new NotesResource())
				.registerResource(server.new NoteResource())
				.router());
		// Integer.getInteger reads the system property "port" and falls back to 8080 when it is
		// absent or not a number.
		yoke.listen(Integer.getInteger("port", 8080), "localhost");
		// Vert.x threads do not hold the JVM open.
		new CountDownLatch(1).await();
	}

	/** The note of the request's id; none after answering 404. */
	private Note find(Request request) {
		Note note = notes.get(request.params().get("id"));
		// The 404 is already sent here, so every caller must stop on null and send nothing more.
		if (note == null) {
			request.error(HttpStatus.NOT_FOUND).send();
		}
		return note;
	}

	/** A page of the notes, sorted by page_sort, each holding only the listed fields if any. */
	class NotesResource implements CollectionResource {

		public String uri() {
			return NOTES;
		}

		public GetRequestHandler get() {
			return (request, next) -> {
				try {
					// A null result means no field list was asked for, and the converter below
					// checks for that.
					Fields fields = Fields.fromRequest(request);
					List<Note> sorted = sort(Sorts.fromRequest(request));
					Pagination pagination = Pagination.fromRequest(request);
					// Both bounds are clamped to the list size, so a skip past the end gives an
					// empty page rather than an exception; with 5 notes, skip 4 and limit 10 give
					// subList(4, 5), and skip 7 gives subList(5, 5).
					List<Note> results = sorted.subList(Math.min(pagination.skip(), sorted.size()),
							Math.min(pagination.skip() + pagination.limit(), sorted.size()));
					Page<Note> page = new Page<Note>() {
						public Iterable<? extends Note> results() {
							return results;
						}

						// The total before paging, not the size of this page.
						public int count() {
							return sorted.size();
						}
					};
					EntityConverter<Note> converter = (note, factory) -> {
						// The self URI comes from the note's "id" property, which POST and PUT
						// both set.
						EntityBuilder builder = factory.newEntity(URI.create(NOTES + "/" + note.entity.getProperty("id")));
						// With a field list, only the listed fields that the note actually has are
						// copied; a field the note lacks is left out rather than sent as null.
						for (String field : fields == null ? new String[0] : fields.fields()) {
							if (note.entity.getProperty(field) != null) {
								builder.property(field, note.entity.getProperty(field));
							}
						}
						// With no field list, the whole entity is appended instead.
						return fields == null ? builder.append(note.entity) : builder;
					};
					request.responseBuilder().body(page, new PageEntityConverter<Note>(request, converter)).send();
				} catch (IllegalArgumentException e) {
					request.error(HttpStatus.BAD_REQUEST).send();
				}
			};
		}

		private List<Note> sort(Sorts sorts) {
			// The sort works on a copy of the current values, so it never reorders the map.
			List<Note> sorted = new ArrayList<Note>(notes.values());
			JsonArray array = sorts.toJsonObject().getArray("sorts");
			// Sorted by the last first, so that the first sort decides.
			for (int i = array.size() - 1; i >= 0; i--) {
				JsonObject sort = array.get(i);
				String field = sort.getString("field");
				int direction = Direction.valueOf(sort.getString("direction")).intValue();
				// Values are compared as the text from String.valueOf, so numbers order as text
				// ("10" comes before "9") and a missing property compares as the text "null".
				Collections.sort(sorted, (first, second) -> direction * String.valueOf(first.entity.getProperty(field))
						.compareTo(String.valueOf(second.entity.getProperty(field))));
			}
			return sorted;
		}

		public PostRequestHandler post() {
			return (request, next) -> {
				request.entityHandler(entity -> {
					// The id is taken only once the body has been read, so a request whose body
					// never arrives uses no id.
					String id = String.valueOf(ids.incrementAndGet());
					// Any "id" in the posted body is overwritten with the assigned one.
					notes.put(id, new Note(entity.entityBuilder().property("id", id).build(), 1));
					request.responseBuilder().location(URI.create(NOTES + "/" + id)).send();
				});
			};
		}
	}

	class NoteResource implements Resource, PutResource, PatchResource, DeleteResource {

		public String uri() {
			// The ":id" name must match the "id" key that find and store read.
			return NOTES + "/:id";
		}

		public GetRequestHandler get() {
			return (request, next) -> {
				Note note = find(request);
				GetResponseBuilder response = request.responseBuilder();
				if (note != null) {
					// The body is sent only from the callback that checkPrecondition is given,
					// with the note's current ETag and date.
					response.checkPrecondition(note.eTag, note.lastModified, () -> response.eTag(note.eTag.get())
							.lastModified(note.lastModified.get()).expires(60000L).body(note.entity).send());
				}
			};
		}

		public PutRequestHandler put() {
			return (request, next) -> {
				Note note = find(request);
				if (note != null) {
					// PUT goes through requirePrecondition rather than the check that GET uses,
					// and store runs only from its callback.
					request.responseBuilder().requirePrecondition(note.eTag, note.lastModified, () -> store(request, note, false));
				}
			};
		}

		public PatchRequestHandler patch() {
			return (request, next) -> {
				Note note = find(request);
				if (note != null) {
					// PATCH does no precondition check before merging.
					store(request, note, true);
				}
			};
		}

		/** Once the body is read, stores it in place of the note, or merged into it. */
		private void store(BodyRequest request, Note note, boolean merge) {
			request.entityHandler(entity -> {
				// Merging starts from the stored entity and appends the body over it; replacing
				// starts from the body and keeps the stored id, so a client cannot change it.
				EntityBuilder builder = merge ? note.entity.entityBuilder().append(entity)
						: entity.entityBuilder().property("id", note.entity.getProperty("id"));
				// The new Note gets a new version, and so a new ETag, and a new Last-Modified.
				notes.put(request.params().get("id"), new Note(builder.build(), note.version + 1));
				request.responseBuilder().send();
			});
		}

		public DeleteRequestHandler delete() {
			return (request, next) -> {
				// find has already answered 404 when the note is missing.
				if (find(request) != null) {
					notes.remove(request.params().get("id"));
					request.responseBuilder().send();
				}
			};
		}
	}
}
