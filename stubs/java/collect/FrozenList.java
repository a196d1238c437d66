/* Stand-in for Guava's ImmutableList under the name FrozenList the app's shortened copy uses; x9.w0_2 implements it. */
package collect;

import java.util.Collection;
import java.util.List;

import x9.m0_2;
import x9.t0_2;
import x9.w0_2;

/** An immutable list, as the player and image code name it. */
public interface FrozenList<E> extends List<E> {
    /** The iterator of the empty list. */
    m0_2<Object> EMPTY_ITERATOR = w0_2.h;

    static <E> t0_2<E> builderWithExpectedSize(int expectedSize) {
        return w0_2.k(expectedSize);
    }

    static <E> w0_2<E> copyOf(Collection<? extends E> items) {
        return w0_2.l(items);
    }

    @Override
    FrozenListIterator<E> listIterator(int index);
}
