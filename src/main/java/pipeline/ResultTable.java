/*
 * The map is a plain HashMap with no locking, and each table makes exactly one Store.
 */
package pipeline;

import java.util.HashMap;

/** The results of a session by source key. */
public final class ResultTable {
    /** The stored entries. */
    public static final class Store {
        public final HashMap<Integer, CachedResult> entries = new HashMap<>();
    }

    public final Store store = new Store();
}
