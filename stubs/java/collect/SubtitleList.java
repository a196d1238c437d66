/* Stand-in for Guava's ImmutableList under the name SubtitleList the app's shortened copy uses; x9.w0_2 implements it. */
package collect;

import java.util.Collection;
import java.util.List;

import x9.m0_2;
import x9.t0_2;
import x9.w0_2;

/** An immutable list, as the session, subtitle and track code name it. */
public interface SubtitleList<E> extends List<E> {
    /** The iterator of the empty list. */
    m0_2<Object> EMPTY_ITERATOR = w0_2.h;
    /** The iterator of the empty list, as the extractor code reads it. */
    m0_2<Object> INSTANCE = w0_2.h;

    static <E> w0_2<E> of(E item) {
        return w0_2.ofItems(item);
    }

    static <E> w0_2<E> of(E[] items) {
        return w0_2.ofItems(items);
    }

    static <E> w0_2<E> copyOf(Collection<? extends E> items) {
        return w0_2.l(items);
    }

    static <E> t0_2<E> builder() {
        return w0_2.j();
    }

    static <E> t0_2<E> builder(int expectedSize) {
        return w0_2.k(expectedSize);
    }

    @Override
    FrozenListIterator<E> listIterator(int index);
}
