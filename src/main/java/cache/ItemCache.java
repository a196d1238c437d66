/*
 * Keeps one static concurrent map for the whole process; the private constructor stops instances.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

import model.Item;

/** Parsed items by id, so every parse of the same id shares one instance. */
public final class ItemCache {
    /** Items by id. */
    public static final ConcurrentHashMap<String, Item> cache = new ConcurrentHashMap<>();

    private ItemCache() {
    }

    /** The item kept under this id, or null. */
    public static Item lookup(String id) {
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a null id is
        // answered with null first.
        return id == null ? null : cache.get(id);
    }
}
