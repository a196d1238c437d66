/*
 * One class has two roles: instances act as property handlers, picked by kind, and the static
 * methods are throw helpers. onChange does work only for kind 28: it unboxes the value as a Long
 * and passes its int value to the scheduler's markSelected. Every other kind ignores changes.
 */
package org.mozilla.javascript.typedarrays;

/**
 * The app's own helper that the shortening placed in a library package (not part of Rhino):
 * throw helpers shared by the player code.
 */
public final class g_2 {

    /**
     * What an instance is: 20 and 21 are the text and metadata outputs of renderers that a
     * preload manager makes only to learn their track types, so nothing is ever sent to them;
     * 26 to 29 are steps of the mpv player's property table.
     */
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    /**
     * As the handler of the mpv player's chapter property (kind 28), marks mpv's current chapter
     * in the player's chapter list; the other kinds keep nothing of a change.
     */
    public void onChange(app.mpv2.MpvPlayerState state, Object value) {
        // The value must be a Long and the scheduler a ComponentWrapper, or the casts throw;
        // intValue cuts off a long beyond the int range.
        if (kind == 28) {
            ((app.ui.binding.ComponentWrapper) state.mpvEvents.scheduler).markSelected(((Long) value).intValue());
        }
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
        // The parameters come as subject, suffix, prefix, but the message reads prefix, subject,
        // suffix: m(x, " does not have any arguments.", "Fragment ").
        throw new IllegalStateException(prefix + subject + suffix);
    }
}
