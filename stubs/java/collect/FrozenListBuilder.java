/* Stand-in for Guava's ImmutableList.Builder under the name FrozenListBuilder the app's shortened copy uses; x9.t0_2 implements it. */
package collect;

/** Collects items in order and builds an immutable list of them. */
public interface FrozenListBuilder<E> {
    FrozenListBuilder<E> add(E item);

    RegularFrozenList<E> build();
}
