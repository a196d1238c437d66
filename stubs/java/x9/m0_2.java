/* Stand-in for Guava's UnmodifiableListIterator under its shortened name; it hands on to an ImmutableList's iterator. */
package x9;

import com.google.common.collect.ForwardingListIterator;

import java.util.ListIterator;

import collect.EmptyListIterator;
import collect.FrozenListIterator;
import collect.ListAccessor;

/** A list iterator that refuses changes. */
public class m0_2<E> extends ForwardingListIterator<E> implements FrozenListIterator<E>, EmptyListIterator<E>, ListAccessor<E> {
    private final ListIterator<E> iterator;

    m0_2(ListIterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    protected ListIterator<E> delegate() {
        return iterator;
    }
}
