/* Stand-in for androidx.collection's ArrayMap under its shortened name; it hands on to HashMap. */
package s;

/** A key-value map that starts with room for the given number of entries. */
public class e_2<K, V> extends m_2<K, V> {
    public e_2(int capacity) {
        super(capacity);
    }
}
