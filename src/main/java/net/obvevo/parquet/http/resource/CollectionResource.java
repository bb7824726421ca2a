package net.obvevo.parquet.http.resource;

/**
 * Collection resource that provides only asynchronous GET and POST requests.
 */
public interface CollectionResource extends Resource, PostResource {

}
