/* Stand-in for Guava's CollectCollectors under its shortened name. */
package x9;

import com.google.common.collect.ImmutableList;

import java.util.stream.Collector;

/** Stream collectors that build immutable collections. */
public final class x_2 {
    /** Collects a stream's items, in order, into an immutable list (toImmutableList). */
    public static final Collector<Object, ?, w0_2<Object>> a = Collector.of(
            ImmutableList::builder,
            ImmutableList.Builder::add,
            (left, right) -> left.addAll(right.build()),
            builder -> new j2_2<>(builder.build()));

    private x_2() {
    }
}
