/*
 * One raw-typed concurrent map, open to every thread through a public field.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

/** Cached HTTP requests of the app's client, by key; cleared when the user clears the cache. */
public final class RequestCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
