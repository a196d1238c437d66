/*
 * Holds one static method that always throws IllegalStateException with no message; the private
 * constructor blocks instances.
 */
package org.mozilla.javascript;

/**
 * Throw helpers of the app's own that the shortening placed in Rhino's package: each method throws
 * and does not return.
 */
public final class c_2 {
    private c_2() {
    }

    /** A call made in a state that doesn't allow it. */
    public static void a() {
        throw new IllegalStateException();
    }
}
