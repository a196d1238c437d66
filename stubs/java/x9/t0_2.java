/* Stand-in for Guava's ImmutableList.Builder under its shortened name; it hands on to Guava's builder. */
package x9;

import com.google.common.collect.ImmutableList;

import app.collect.ListBuilder;
import lists.SubtitleListBuilder;

/** Collects items in order and builds an immutable list of them. */
public final class t0_2<E> implements SubtitleListBuilder<E>, ListBuilder<E> {
    private final ImmutableList.Builder<E> builder;

    public t0_2(int expectedSize) {
        builder = ImmutableList.builderWithExpectedSize(expectedSize);
    }

    /** Adds one item (add). */
    public t0_2<E> c(E item) {
        return add(item);
    }

    @Override
    public t0_2<E> add(E item) {
        builder.add(item);
        return this;
    }

    /** The list of the items added so far (build). */
    public j2_2<E> g() {
        return build();
    }

    @Override
    public j2_2<E> build() {
        return new j2_2<>(builder.build());
    }
}
