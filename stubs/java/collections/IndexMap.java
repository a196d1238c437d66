/* Stand-in for AndroidX Collection's ArrayMap under the name collections.IndexMap; it is app.collection.SparseMap under another name. */
package collections;

import app.collection.SparseMap;

/** A map from keys to values (an ArrayMap). */
public class IndexMap<K, V> extends SparseMap<K, V> {
    public IndexMap() {
        super(0);
    }
}
