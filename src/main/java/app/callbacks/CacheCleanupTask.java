/*
 * Runs clear on the ImageCache it holds. The kind is stored but not consulted, so every run
 * clears.
 */
package app.callbacks;

import imaging.ImageCache;

/** Clears a cache off the main thread (kind 22: the image disk cache, when the app closes). */
public final class CacheCleanupTask implements Runnable {

    public final ImageCache cache;
    public final int kind;

    public CacheCleanupTask(ImageCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The cache must not be null.
        cache.clear();
    }
}
