/*
 * Holds one helper, m, which always throws IndexOutOfBoundsException with the given message and
 * never returns.
 */
package kotlin;

/**
 * Throw helpers of the app's own that the shortening placed in the kotlin package: each method
 * throws and does not return.
 */
public final class a_2 {
    private a_2() {
    }

    /** A position outside its range. */
    public static void m(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
