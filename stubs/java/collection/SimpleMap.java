/* Stand-in for AndroidX Collection's ArrayMap under the name collection.SimpleMap; it is app.collection.SparseMap under another name. */
package collection;

import app.collection.SparseMap;

/** A map from keys to values (an ArrayMap). */
public class SimpleMap<K, V> extends SparseMap<K, V> {
    public SimpleMap() {
        super(0);
    }
}
