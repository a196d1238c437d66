package org.mozilla.javascript.typedarrays;

/**
 * The app's own helper that the shortening placed in a library package (not part of Rhino):
 * throw helpers shared by the player code.
 */
public final class g_2 {

    /**
     * Throws an IllegalStateException with the message and its cause; it never returns.
     */
    public static void l(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
