/* Stand-in for Guava's Ints under the shortened name callers use: hands on to the served Guava. */
package c6;

import com.google.common.primitives.Ints;

import java.util.Collection;

/** Int helpers; each hands on to Guava's {@link Ints}. */
public final class a_2 {
    private a_2() {
    }

    /** Copies a collection of numbers into an int array (Ints.toArray). */
    public static int[] B(Collection collection) {
        return Ints.toArray(collection);
    }
}
