/* Stand-in for Guava's ImmutableMap under the name FrozenMap the app's shortened copy uses; x9.z0_2 implements it. */
package collect;

import java.util.Map;

import x9.z0_2;

/** A map that can't change once built. */
public interface FrozenMap<K, V> extends Map<K, V> {
    static <K, V> z0_2<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return z0_2.copyOf(map);
    }
}
