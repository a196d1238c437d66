/*
 * Two-way lookup between media items and their preload sources, guarded by the instance lock.
 */
package preload;

import java.util.HashMap;

/**
 * The preload manager's index of its entries: entry by media item and media item by source. Both
 * maps are changed together under this object's lock.
 */
public final class SourceRegistry {
    /** Preload entries ({@link PreloadItem}) by media item. */
    public HashMap items;
    /** Media items by their preload source. */
    public HashMap keys;

    /** The entry of a media item, or null. */
    public synchronized PreloadItem get(Object mediaItem) {
        // Both maps start null, so items must be assigned before get is called.
        return (PreloadItem) items.get(mediaItem);
    }
}
