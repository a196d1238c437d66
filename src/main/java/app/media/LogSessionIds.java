/*
 * A static helper with a private constructor; none needs an API level that has
 * android.media.metrics.
 */
package app.media;

import android.media.metrics.LogSessionId;

/** The platform's media-metrics session ids. */
public final class LogSessionIds {

    private LogSessionIds() {
    }

    /** The id of no metrics session. */
    public static LogSessionId none() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
