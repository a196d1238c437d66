/* Stand-in for Guava's AbstractIndexedListIterator (an immutable list's iterator) under its shortened name. */
package x9;

import java.util.ListIterator;

/** The iterator an immutable list hands out: it walks the list by index and refuses changes. */
public final class a_2<E> extends m0_2<E> {
    a_2(ListIterator<E> iterator) {
        super(iterator);
    }
}
