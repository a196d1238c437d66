/* Stand-in for Glide's EngineResource: only the members the app calls. */
package cache;

import y7.b_2;

/** A resource with the flags and key it is cached under, and the listener told of its release. */
public final class CachedResource {
    public final ResourceData data;
    /** Whether it may stay in the memory cache. */
    public final boolean cacheable;
    public final boolean recyclable;
    public final b_2 key;
    public final ResourceListener listener;

    public CachedResource(ResourceData data, boolean cacheable, boolean recyclable, b_2 key, ResourceListener listener) {
        this.data = data;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
