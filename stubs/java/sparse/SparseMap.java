/* Stand-in for AndroidX Collection's ArrayMap: only the members the app calls. */
package sparse;

import java.util.HashMap;

/**
 * A map from keys to values.
 */
public class SparseMap<K, V> extends HashMap<K, V> {

    public SparseMap(int capacity) {
        super(capacity);
    }
}
