/* Stand-in for Guava's ImmutableList under the name ItemList the app's shortened copy uses; x9.w0_2 implements it. */
package collect;

import java.util.Collection;
import java.util.List;

import x9.w0_2;

/** An immutable list of media items. */
public interface ItemList<E> extends List<E> {
    /** The list of the one item. */
    static <E> w0_2<E> of(E item) {
        return w0_2.ofItems(item);
    }

    /** The list of the given items in order. */
    static <E> w0_2<E> of(Collection<? extends E> items) {
        return w0_2.l(items);
    }
}
