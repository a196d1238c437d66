/* Stand-in for Guava's UnmodifiableListIterator under the name EmptyListIterator the app's shortened copy uses; x9.m0_2 implements it. */
package collect;

import java.util.ListIterator;

/** A list iterator that refuses changes. */
public interface EmptyListIterator<E> extends ListIterator<E> {
}
