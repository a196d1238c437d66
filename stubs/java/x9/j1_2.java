/* Stand-in for Guava's ImmutableCollection under its shortened name; it hands on to a Guava immutable collection. */
package x9;

import com.google.common.collect.ForwardingCollection;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Collection;

/** A collection that can't change, such as an immutable map's entry set or values. */
public final class j1_2<E> extends ForwardingCollection<E> {
    private final ImmutableCollection<E> elements;

    j1_2(ImmutableCollection<E> elements) {
        this.elements = elements;
    }

    /** An iterator that refuses removal (iterator()). */
    public UnmodifiableIterator<E> h_4() {
        return elements.iterator();
    }

    @Override
    protected Collection<E> delegate() {
        return elements;
    }
}
