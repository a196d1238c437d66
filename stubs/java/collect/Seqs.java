/* Stand-in for Guava's Iterables under the name the app's shortened copy uses; it hands on to Guava's Iterables. */
package collect;

import com.google.common.collect.Iterables;

/** Reads the first or last item of a sequence. */
public final class Seqs {
    private Seqs() {
    }

    /** The first item, or the fallback when there is none. */
    public static <T> T firstOr(Iterable<? extends T> items, T fallback) {
        return Iterables.getFirst(items, fallback);
    }

    /** The last item; NoSuchElementException when there is none. */
    public static <T> T last(Iterable<T> items) {
        return Iterables.getLast(items);
    }
}
