/*
 * A static map shared across threads; a new search for the same query replaces the earlier list,
 * and nothing in this class removes entries.
 */
package app.items;

import java.util.concurrent.ConcurrentHashMap;

import collect.ItemList;

/**
 * The search results that media-library clients asked for, by query, kept until the client reads
 * their pages.
 */
public final class ItemCache {

    /** Result items by search query. */
    public static final ConcurrentHashMap<String, ItemList> ENTRIES = new ConcurrentHashMap<>();

    private ItemCache() {
    }
}
