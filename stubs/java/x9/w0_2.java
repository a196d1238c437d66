/* Stand-in for Guava's ImmutableList under its shortened name; it hands on to Guava's ImmutableList. */
package x9;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import collect.FrozenList;
import collect.ImmutableSeq;
import collect.ItemList;
import collect.SubtitleList;
import collect.TrackList;

/**
 * A list that can't change once built; reads and the refusal of changes are Guava's. The app's
 * readable names for an immutable list (FrozenList, SubtitleList, ItemList, ...) are interfaces
 * that this class implements.
 */
public abstract class w0_2<E> extends ForwardingList<E>
        implements RandomAccess, FrozenList<E>, ImmutableSeq<E>, ItemList<E>, SubtitleList<E>, TrackList<E>,
        app.collect.ImmutableList<E>, subtitles.SubtitleList<E> {

    /** The iterator of the empty list (EMPTY_ITERATOR). */
    public static final m0_2<Object> h = new a_2<>(ImmutableList.of().listIterator());

    w0_2() {
    }

    /** A new builder (builder()). */
    public static <E> t0_2<E> j() {
        return new t0_2<>(4);
    }

    /** A new builder that expects the given number of items (builderWithExpectedSize). */
    public static <E> t0_2<E> k(int expectedSize) {
        return new t0_2<>(expectedSize);
    }

    /** A list of the items in order (copyOf); an immutable list is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <E> w0_2<E> l(Collection<? extends E> items) {
        if (items instanceof w0_2) {
            return (w0_2<E>) items;
        }
        return new j2_2<>(ImmutableList.copyOf(items));
    }

    /** The list of the two items (of(a, b)). */
    public static <E> j2_2<E> q(E first, E second) {
        return new j2_2<>(ImmutableList.of(first, second));
    }

    /** The list of the given items, in order (of(...)). */
    @SafeVarargs
    public static <E> w0_2<E> ofItems(E... items) {
        return new j2_2<>(ImmutableList.copyOf(Arrays.asList(items)));
    }

    @Override
    protected abstract ImmutableList<E> delegate();

    @Override
    public a_2<E> listIterator() {
        return new a_2<>(delegate().listIterator());
    }

    @Override
    public a_2<E> listIterator(int index) {
        return new a_2<>(delegate().listIterator(index));
    }
}
