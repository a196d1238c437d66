/*
 * Two process-wide concurrent maps that any thread may read or write: items keyed by the token, a
 * colon and the media id, and pending results keyed by media id. find reads only the first of
 * them.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

import media.Item;

/**
 * The media items the playback service handed to a browsing session, by session token and media
 * id, and the site results still to be delivered for an item, by media id.
 */
public final class ItemCache {
    /** Items by "token:mediaId". */
    public static final ConcurrentHashMap<String, Item> items = new ConcurrentHashMap<>();
    /** Results waiting for their item, by media id. */
    public static final ConcurrentHashMap results = new ConcurrentHashMap();

    /**
     * The class only holds the shared maps, so it cannot be instantiated.
     */
    private ItemCache() {
    }

    /** The item a session got under this media id, or null. */
    public static Item find(int token, String mediaId) {
        // A null id returns null without a lookup. Otherwise the key is built the same way as the
        // map's keys, so token 7 and id "a" read "7:a".
        return mediaId == null ? null : items.get(token + ":" + mediaId);
    }
}
