/* Stand-in for Guava's ImmutableList under the name ImmutableSeq the app's shortened copy uses; x9.w0_2 implements it. */
package collect;

import java.util.Collection;
import java.util.List;

import x9.w0_2;

/** An immutable list, as the view bundle names it. */
public interface ImmutableSeq<E> extends List<E> {
    static <E> w0_2<E> copyOf(Collection<? extends E> items) {
        return w0_2.l(items);
    }
}
