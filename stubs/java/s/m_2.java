/* Stand-in for androidx.collection's SimpleArrayMap under its shortened name; it hands on to HashMap. */
package s;

import java.util.HashMap;

/** A plain key-value map. */
public class m_2<K, V> extends HashMap<K, V> {
    /**
     * This map is a java.util.HashMap, unlike androidx SimpleArrayMap, which implements no Map
     * interface.
     */
    public m_2() {
        super();
    }

    public m_2(int capacity) {
        super(Math.max(capacity, 0));
    }
}
