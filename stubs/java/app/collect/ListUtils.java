/* Stand-in for Guava's ImmutableList.copyOf under the holder name the app's shortened copy uses. */
package app.collect;

import java.util.Collection;

import x9.w0_2;

/** Makes immutable lists. */
public final class ListUtils {
    private ListUtils() {
    }

    /** An immutable list of the items in order. */
    public static <E> w0_2<E> copyOf(Collection<? extends E> items) {
        return w0_2.l(items);
    }
}
