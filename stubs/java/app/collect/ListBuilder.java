/* Stand-in for Guava's ImmutableList.Builder under the name app.collect.ListBuilder the app's shortened copy uses; x9.t0_2 implements it. */
package app.collect;

import collect.FrozenListBuilder;
import x9.j2_2;

/** Collects items in order and builds an immutable list of them. */
public interface ListBuilder<E> extends FrozenListBuilder<E> {
    @Override
    j2_2<E> build();
}
