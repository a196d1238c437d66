/* Stand-in for Media3's LeastRecentlyUsedCacheEvictor: only the members the app calls. */
package cache;

/** Keeps a cache under a byte limit by dropping what was used least recently. */
public final class SizeEvictor {
    public final long maxBytes;

    public SizeEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
