/* Stand-in for Guava's ImmutableMap under its shortened name; it hands on to Guava's ImmutableMap. */
package x9;

import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import collect.FrozenMap;

/** A map that can't change once built, keeping the order its entries came in. */
public final class z0_2<K, V> extends ForwardingMap<K, V> implements FrozenMap<K, V> {
    private final ImmutableMap<K, V> entries;
    /** The entry set once made by b(); callers cache it here. */
    public j1_2<Map.Entry<K, V>> c;

    private z0_2(ImmutableMap<K, V> entries) {
        this.entries = entries;
    }

    /** A map of the given entries (copyOf). */
    public static <K, V> z0_2<K, V> copyOf(Map<? extends K, ? extends V> map) {
        if (map instanceof z0_2) {
            @SuppressWarnings("unchecked")
            z0_2<K, V> same = (z0_2<K, V>) map;
            return same;
        }
        return new z0_2<>(ImmutableMap.copyOf(map));
    }

    /** Makes the set of entries (createEntrySet). */
    public j1_2<Map.Entry<K, V>> b() {
        return new j1_2<>(entries.entrySet());
    }

    /** The values in entry order (values()). */
    public j1_2<V> f_3() {
        return new j1_2<>(entries.values());
    }

    @Override
    protected Map<K, V> delegate() {
        return entries;
    }
}
