/* Stand-in for Guava's ImmutableList under its shortened name; it hands on to Guava's ImmutableList. */
package x9;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.RandomAccess;

/** A list that can't change once built; reads and the refusal of changes are Guava's. */
public abstract class w0_2<E> extends ForwardingList<E> implements RandomAccess {

    w0_2() {
    }

    /** A list of the items in order; an immutable list is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <E> w0_2<E> l(Collection<? extends E> items) {
        if (items instanceof w0_2) {
            return (w0_2<E>) items;
        }
        return new j2_2<>(ImmutableList.copyOf(items));
    }

    @Override
    protected abstract ImmutableList<E> delegate();
}
