/* Stand-in for Glide's EngineResource.ResourceListener. */
package cache;

import y7.b_2;

/** Told when the last user of a cached resource released it. */
public interface ResourceListener {
    void onResourceReleased(b_2 key, CachedResource resource);
}
