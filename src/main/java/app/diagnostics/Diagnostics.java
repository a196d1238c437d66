/*
 * Static helpers that format a warning and hand it to Logger.warn.
 */
package app.diagnostics;

import java.io.File;

import logging.Logger;

/** Warnings of the storage helpers, sent to the app's log. */
public final class Diagnostics {

    /** Logs the message followed by the file's path. */
    public static void warn(File file, String message) {
        // No separator is added, so the message must end with its own, as in "Cannot read " +
        // file.
        Logger.warn(message + file);
    }

    /** Logs a range whose minimum lies above its maximum. */
    public static void invalidRange(float min, float max) {
        Logger.warn("min (" + min + ") must not be greater than max (" + max + ")");
    }
}
