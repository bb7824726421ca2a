/*
 * Builds one Yoke Router that exposes Resource objects over HTTP, with one registerResource call
 * per resource. The builder's settings (serializers, deserializers, entity factory, hash strategy,
 * media type strategy and trace flag) are handed to each handler delegator when its resource is
 * registered, so they should be configured first. GET and HEAD always go to the resource's get
 * handler, and the other methods go to handlers only for the interfaces the resource implements.
 * Write methods that the resource lacks get a handler built from the list of supported methods.
 */
package net.obvevo.parquet.http.container;

import com.jetdrone.vertx.yoke.middleware.Router;
import com.jetdrone.vertx.yoke.middleware.YokeRequest;

import java.util.ArrayList;
import java.util.List;

import net.obvevo.parquet.entity.EntityFactory;
import net.obvevo.parquet.entity.impl.BasicEntityFactory;
import net.obvevo.parquet.hash.HashStrategy;
import net.obvevo.parquet.hash.impl.Murmur3HashStrategy;
import net.obvevo.parquet.http.HttpMethod;
import net.obvevo.parquet.http.conneg.MediaTypeStrategy;
import net.obvevo.parquet.http.conneg.impl.AcceptHeaderMediaTypeStrategy;
import net.obvevo.parquet.http.handler.DeleteRequestHandler;
import net.obvevo.parquet.http.handler.DeleteRequestHandlerDelegator;
import net.obvevo.parquet.http.handler.GetRequestHandler;
import net.obvevo.parquet.http.handler.GetRequestHandlerDelegator;
import net.obvevo.parquet.http.handler.OptionsRequestHandler;
import net.obvevo.parquet.http.handler.OptionsRequestHandlerDelegator;
import net.obvevo.parquet.http.handler.PatchRequestHandler;
import net.obvevo.parquet.http.handler.PatchRequestHandlerDelegator;
import net.obvevo.parquet.http.handler.PostRequestHandler;
import net.obvevo.parquet.http.handler.PostRequestHandlerDelegator;
import net.obvevo.parquet.http.handler.PutRequestHandler;
import net.obvevo.parquet.http.handler.PutRequestHandlerDelegator;
import net.obvevo.parquet.http.resource.DeleteResource;
import net.obvevo.parquet.http.resource.OptionsResource;
import net.obvevo.parquet.http.resource.PatchResource;
import net.obvevo.parquet.http.resource.PostResource;
import net.obvevo.parquet.http.resource.PutResource;
import net.obvevo.parquet.http.resource.Resource;
import net.obvevo.parquet.http.serializer.Deserializer;
import net.obvevo.parquet.http.serializer.Serializer;
import net.obvevo.parquet.http.serializer.composite.CompositeDeserializer;
import net.obvevo.parquet.http.serializer.composite.CompositeSerializer;
import net.obvevo.parquet.util.Assert;

import org.vertx.java.core.Handler;
import org.vertx.java.core.logging.Logger;

public class RouterBuilder {

	private final Logger logger;
	/**
	 * Created once per builder; every registered resource adds routes to this same instance, which
	 * router() returns.
	 */
	private final Router router;
	/**
	 * One composite shared by every delegator; registerSerializer adds to it rather than replacing
	 * it.
	 */
	private final CompositeSerializer serializer = new CompositeSerializer();
	private final CompositeDeserializer deserializer = new CompositeDeserializer();
	/**
	 * These are defaults. The setters replace them, but each delegator receives whichever instance
	 * is current when its resource is registered.
	 */
	private MediaTypeStrategy mediaTypeStrategy = new AcceptHeaderMediaTypeStrategy();
	private EntityFactory entityFactory = new BasicEntityFactory();
	private HashStrategy hashStrategy = new Murmur3HashStrategy();
	/**
	 * Read inside registerResource, so it must be set before the resources that it should affect.
	 */
	private boolean traceSupported = false;
	
	public RouterBuilder(Logger logger){
		this.logger = logger;
		this.router = new Router() {
			/**
			 * Yoke runs a route's middleware on a later tick, after a body that came with the
			 * headers would be gone, so the request is held until the route has set its handlers.
			 */
			@Override
			public void handle(final YokeRequest request, Handler<Object> next) {
				request.pause();
				super.handle(request, next);
				vertx().runOnContext(new Handler<Void>() {
					@Override
					public void handle(Void event) {
						request.resume();
					}
				});
			}
		};
	}
	
	/**
	 * Adds a serializer to the shared composite; null fails Assert.notNull. Returns this for
	 * chaining.
	 */
	public RouterBuilder registerSerializer(Serializer serializer){
		Assert.notNull(serializer);
		this.serializer.register(serializer);
		return this;
	}
	
	public RouterBuilder registerDeserializer(Deserializer deserializer){
		Assert.notNull(deserializer);
		this.deserializer.register(deserializer);
		return this;
	}
	
	/**
	 * Only resources registered after this call get the new factory; delegators built earlier
	 * already hold the old one.
	 */
	public RouterBuilder entityFactory(EntityFactory entityFactory){
		Assert.notNull(entityFactory);
		this.entityFactory = entityFactory;
		return this;
	}
	
	public RouterBuilder hashStrategy(HashStrategy hashStrategy){
		Assert.notNull(hashStrategy);
		this.hashStrategy = hashStrategy;
		return this;
	}
	
	public RouterBuilder mediaTypeStrategy(MediaTypeStrategy mediaTypeStrategy){
		Assert.notNull(mediaTypeStrategy);
		this.mediaTypeStrategy = mediaTypeStrategy;
		return this;
	}
	
	/**
	 * Resources registered before this call keep the TRACE routing that was chosen when they were
	 * registered.
	 */
	public RouterBuilder supportTrace(boolean traceSupported){
		this.traceSupported = traceSupported;
		return this;
	}
	
	public Router router(){
		return router;
	}
	
	/**
	 * The resource must be non-null with a non-empty uri(), and get() must return a handler. Any
	 * optional interface that the resource implements must also return a non-null handler.
	 */
	public RouterBuilder registerResource(Resource resource){
		Assert.notNull(resource, "Resource must not be null.");
		Assert.notEmpty(resource.uri(), "Resource URI must not be null.");
		
		// These catch-all ".*" routes are added again on every registerResource call, not once per
		// builder.
		if (!traceSupported){
			router.trace(".*", new NotImplementedHandler());
		}
		
		router.connect(".*", new NotImplementedHandler());

		// supported fills in the order GET, HEAD, PUT, PATCH, DELETE, POST, OPTIONS, then TRACE
		// when enabled. unsupported holds the write methods that the resource lacks.
		List<HttpMethod> supported = new ArrayList<HttpMethod>();
		List<HttpMethod> unsupported = new ArrayList<HttpMethod>();

		// GET
		GetRequestHandler getHandler = resource.get();
		Assert.notNull(getHandler, "GET Handler must not be null.");
		// GET and HEAD each get their own delegator instance, both wrapping the same get handler
		// and the same shared settings.
		router.get(resource.uri(), new GetRequestHandlerDelegator(
				getHandler,
				deserializer,
				serializer,
				entityFactory,
				mediaTypeStrategy,
				hashStrategy,
				logger
				));
		router.head(resource.uri(), new GetRequestHandlerDelegator(
				getHandler,
				deserializer,
				serializer,
				entityFactory,
				mediaTypeStrategy,
				hashStrategy,
				logger
				));
		supported.add(HttpMethod.GET);
		supported.add(HttpMethod.HEAD);
		
		// PUT
		if (resource instanceof PutResource){
			PutResource put = 
					PutResource.class.cast(resource);
			PutRequestHandler putHandler = put.put();
			Assert.notNull(putHandler, "PUT Handler must not be null.");
			router.put(resource.uri(), new PutRequestHandlerDelegator(
					putHandler,
					deserializer,
					serializer,
					entityFactory,
					mediaTypeStrategy,
					hashStrategy,
					logger
					));
			supported.add(HttpMethod.PUT);
		} else {
			unsupported.add(HttpMethod.PUT);
		}
		
		// PATCH
		if (resource instanceof PatchResource){
			PatchResource patch = 
					PatchResource.class.cast(resource);
			PatchRequestHandler patchHandler = patch.patch();
			Assert.notNull(patchHandler, "PATCH Handler must not be null.");
			router.patch(resource.uri(), new PatchRequestHandlerDelegator(
					patchHandler,
					deserializer,
					serializer,
					entityFactory,
					mediaTypeStrategy,
					hashStrategy,
					logger
					));		
			supported.add(HttpMethod.PATCH);
		} else {
			unsupported.add(HttpMethod.PATCH);
		}

		// DELETE
		if (resource instanceof DeleteResource){
			DeleteResource delete = 
					DeleteResource.class.cast(resource);
			DeleteRequestHandler deleteHandler = delete.delete();
			Assert.notNull(deleteHandler, "DELETE Handler must not be null.");
			router.delete(resource.uri(), new DeleteRequestHandlerDelegator(
					deleteHandler,
					deserializer,
					serializer,
					entityFactory,
					mediaTypeStrategy,
					hashStrategy,
					logger
					));
			supported.add(HttpMethod.DELETE);
		} else {
			unsupported.add(HttpMethod.DELETE);
		}
		
		// POST
		if (resource instanceof PostResource){
			PostResource post = 
					PostResource.class.cast(resource);
			PostRequestHandler postHandler = post.post();
			Assert.notNull(postHandler, "POST Handler must not be null.");
			router.post(resource.uri(), new PostRequestHandlerDelegator(
					postHandler,
					deserializer,
					serializer,
					entityFactory,
					mediaTypeStrategy,
					hashStrategy,
					logger
					));
			supported.add(HttpMethod.POST);
		} else {
			unsupported.add(HttpMethod.POST);
		}

		// OPTIONS
		if (resource instanceof OptionsResource){
			
			OptionsResource options = 
					OptionsResource.class.cast(resource);
			OptionsRequestHandler optionsHandler = options.options();
			Assert.notNull(optionsHandler, "OPTIONS Handler must not be null.");
			router.options(resource.uri(), new OptionsRequestHandlerDelegator(
					optionsHandler,
					deserializer,
					serializer,
					entityFactory,
					mediaTypeStrategy,
					hashStrategy,
					logger
					));
			supported.add(HttpMethod.OPTIONS);

		} else {
			
			// OptionsHandler receives the supported list object itself; OPTIONS and possibly TRACE
			// are appended to that list after this call.
			router.options(resource.uri(), new OptionsHandler(supported));
			supported.add(HttpMethod.OPTIONS);

		}

		// TRACE
		if (traceSupported){
			// Only reached after supportTrace(true); a TraceHandler on this URI takes the place of
			// the catch-all 501.
			router.trace(resource.uri(), new TraceHandler());
			supported.add(HttpMethod.TRACE);
		} 

		// Method Not Allowed
		
		if(unsupported.contains(HttpMethod.PATCH)){
			// Mounted last, so each handler gets the finished supported list. Example: a resource
			// implementing only PutResource, with tracing off, yields [GET, HEAD, PUT, OPTIONS],
			// and PATCH, DELETE and POST reach these handlers.
			router.patch(resource.uri(), new MethodNotAllowedHandler(supported));
		}

		if(unsupported.contains(HttpMethod.PUT)){
			router.put(resource.uri(), new MethodNotAllowedHandler(supported));
		}

		if(unsupported.contains(HttpMethod.POST)){
			router.post(resource.uri(), new MethodNotAllowedHandler(supported));
		}

		if(unsupported.contains(HttpMethod.DELETE)){
			router.delete(resource.uri(), new MethodNotAllowedHandler(supported));
		}

		return this;
	}
}
