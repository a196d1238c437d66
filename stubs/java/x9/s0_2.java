/* Stand-in for Guava's ImmutableSet under its shortened name; it hands on to Guava's ImmutableSet. */
package x9;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/** A set that can't change once built; reads and the refusal of changes are Guava's. */
public class s0_2<E> extends ForwardingSet<E> {
    private final ImmutableSet<E> items;

    s0_2(ImmutableSet<E> items) {
        this.items = items;
    }

    /** A set of the given items in their first-seen order. */
    public static <E> s0_2<E> n(Collection<? extends E> items) {
        return new s0_2<>(ImmutableSet.copyOf(items));
    }

    @Override
    protected ImmutableSet<E> delegate() {
        return items;
    }
}
