/*
 * Holds only a static shared map; the private constructor prevents instances, and
 * ConcurrentHashMap lets threads register and read entries without extra locking.
 */
package app.format;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps the items the action consumer registered, by their id. common.StringFormatter is the signalling side. */
public final class StringFormatter {

    public static final ConcurrentHashMap<Object, Object> itemCache = new ConcurrentHashMap<>();

    private StringFormatter() {
    }
}
