/* Stand-in for Glide's ActiveResources.ResourceWeakReference. */
package cache;

import y7.b_2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource that keeps its key and, for a cacheable resource, the
 * resource data, so the data can go back to the cache once the reference is collected.
 */
public final class ResourceRef extends WeakReference<CachedResource> {
    public final b_2 key;
    public final boolean cacheable;
    /** The data to hand back on release; null when not cacheable or detached. */
    public ResourceData resource;

    public ResourceRef(b_2 key, CachedResource referent, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
        this.cacheable = referent.cacheable;
        // Glide also requires retention to be allowed; here cacheable alone keeps the data.
        this.resource = referent.cacheable ? referent.data : null;
    }
}
