/*
 * Wraps one mutable object reference and adds two static helpers: one builds a playback error, the
 * other joins a message with mpv's detail.
 */
package app.ref;

import g1.h1_2;

/** Holds one mpv-side object (the client, or the playlist state) and builds the player's errors. */
public class MpvRef {
    /** The object held. */
    public Object target;

    public MpvRef(Object target) {
        this.target = target;
    }

    /** A playback error with the given code, message and cause. */
    public static h1_2 createError(int errorCode, String message, Throwable cause) {
        // The arguments are reordered, because PlaybackError takes the message and cause before
        // the code. The error is returned as h1_2.
        return new app.player.PlaybackError(message, cause, errorCode);
    }

    /** The message followed by mpv's own detail when it gave one, for example "mpv stop failed: busy". */
    public static String formatProblem(String message, String detail) {
        // A null or empty detail returns the message alone, so no trailing colon appears.
        if (detail == null || detail.isEmpty()) {
            return message;
        }
        return message + ": " + detail;
    }
}
