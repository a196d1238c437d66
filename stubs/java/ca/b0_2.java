/* Stand-in for Guava's ImmediateFuture under its shortened name. */
package ca;

import futures.ImmediateFuture;

/** A future that is done from the start with a given value. */
public class b0_2<V> extends ImmediateFuture<V> implements f0<V> {
    /** The done future whose value is null. */
    public static final b0_2<Object> h = new b0_2<>(null);

    public b0_2(V value) {
        super(value);
    }
}
