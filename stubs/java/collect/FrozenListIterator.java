/* Stand-in for Guava's UnmodifiableListIterator under the name FrozenListIterator the app's shortened copy uses; x9.m0_2 implements it. */
package collect;

import java.util.ListIterator;

/** A list iterator that refuses changes. */
public interface FrozenListIterator<E> extends ListIterator<E> {
}
