/*
 * Two raw-typed concurrent maps in public fields, readable and writable from any thread.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

/** Pooled HTTP connections of the app's client by key, and the tags they were opened with. */
public final class PoolCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
    public final ConcurrentHashMap tags = new ConcurrentHashMap();
}
