/*
 * Supplies a new VideoCache each time the preload callback asks for one.
 */
package app.player;

import preload.PreloadCallback;

public final class PlayerCacheFactory implements PreloadCallback {
    @Override
    public final Object get() {
        return new VideoCache();
    }
}
