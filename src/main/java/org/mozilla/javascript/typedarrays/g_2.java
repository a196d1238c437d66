package org.mozilla.javascript.typedarrays;

/**
 * The app's own helper that the shortening placed in a library package (not part of Rhino):
 * throw helpers shared by the player code.
 */
public final class g_2 {

    /**
     * What an instance is: 20 and 21 are the text and metadata outputs of renderers that a
     * preload manager makes only to learn their track types, so nothing is ever sent to them.
     */
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    /**
     * Throws an IllegalStateException with the message and its cause; it never returns.
     */
    public static void l(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * Throws an IllegalStateException naming the object between the prefix and the suffix, such
     * as "Fragment X does not have any arguments."; it never returns.
     */
    public static void m(Object subject, String suffix, String prefix) {
        throw new IllegalStateException(prefix + subject + suffix);
    }
}
