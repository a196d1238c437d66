/* Stand-in for AndroidX Collection's ArrayMap: a map that starts with the capacity it is given. */
package app.collection;

import java.util.HashMap;

/**
 * A map from keys to values.
 */
public class SparseMap<K, V> extends HashMap<K, V> {
    public SparseMap(int capacity) {
        super(capacity);
    }
}
