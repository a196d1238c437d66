/* Stand-in for Guava's RegularImmutableList under the name ArrayFrozenList the app's shortened copy uses; x9.j2_2 implements it. */
package collect;

import java.util.List;

import x9.j2_2;

/** An immutable list backed by an array; EMPTY is the empty one. */
public interface ArrayFrozenList<E> extends List<E> {
    j2_2<Object> EMPTY = j2_2.k;
}
