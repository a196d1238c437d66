/* Stand-in for kotlinx.atomicfu's AtomicRef (shortened kd package): a value changed by compare-and-set through a field updater. */
package kd;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Holds one value that threads replace by compare-and-set. */
public class b_2 {

    /** The updater over {@link #value}; callers read the value through it. */
    public static final AtomicReferenceFieldUpdater<b_2, Object> b =
            AtomicReferenceFieldUpdater.newUpdater(b_2.class, Object.class, "value");

    /** The current value. */
    public volatile Object value;

    public b_2(Object initial) {
        this.value = initial;
    }

    /** compareAndSet: replaces expected by update; false when another value was there. */
    public final boolean a(Object expected, Object update) {
        return b.compareAndSet(this, expected, update);
    }
}
