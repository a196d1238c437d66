/*
 * Keys and values are untyped Objects in one public concurrent map.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

/** Cached HTTP responses of the app's client, by key; cleared when the user clears the cache. */
public final class ResponseCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
