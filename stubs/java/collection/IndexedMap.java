/* Stand-in for AndroidX Collection's ArrayMap under the name collection.IndexedMap; it is app.collection.SparseMap under another name. */
package collection;

import app.collection.SparseMap;

/** A map from keys to values (an ArrayMap). */
public class IndexedMap<K, V> extends SparseMap<K, V> {
    public IndexedMap() {
        super(0);
    }
}
